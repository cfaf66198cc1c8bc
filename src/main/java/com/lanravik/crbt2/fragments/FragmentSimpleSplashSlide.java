/*
 * Shows one introductory slide: an image, a title and a two-coloured text, all taken as resource
 * ids from a SplashPage passed in the fragment's arguments. newInstance stores that page. The
 * first onCreateView inflates the layout, binds the views, sets the font and reads the page back
 * to fill them.
 */
package com.lanravik.crbt2.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanravik.crbt2.BaseFragment;
import com.lanravik.crbt2.R;
import com.lanravik.crbt2.models.SplashPage;
import com.lanravik.crbt2.utils.Typefaces;
import com.lanravik.crbt2.utils.Utils;

public class FragmentSimpleSplashSlide extends BaseFragment {

    @BindView(R.id.imgview_simple_splash_slide)
    ImageView imageview;
    @BindView(R.id.txtview_simple_splash_slide_text)
    TextView textviewText;
    @BindView(R.id.txtview_simple_splash_slide_title)
    TextView textviewTitle;
    private View view;
    private SplashPage splashPage;

    /**
     * Use this factory rather than the constructor, since initViews reads the page from the
     * arguments set here.
     */
    public static FragmentSimpleSplashSlide newInstance(SplashPage splashPage) {
        Bundle args = new Bundle();
        args.putSerializable("splashPage", splashPage);
        FragmentSimpleSplashSlide splashSlide = new FragmentSimpleSplashSlide();
        splashSlide.setArguments(args);
        return splashSlide;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated once; later calls return the same filled view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_crbt_simple_slide, container, false);
            ButterKnife.bind(this, view);
            Utils.overrideFonts(getActivity(), view, Typefaces.get(getActivity(), "iransans"));
            initViews();
        }
        return view;
    }

    private void initViews() {
        // Without a page, the views keep their layout contents.
        if (getArguments().getSerializable("splashPage") != null) {
            splashPage = (SplashPage) getArguments().getSerializable("splashPage");
            textviewText.setText(buildText());
            textviewTitle.setText(splashPage.getTitleResId());
            imageview.setImageResource(splashPage.getImageResId());
        }
    }

    /**
     * For example, text "Choose a tone" and action "Start" give "Choose a tone Start". The first
     * 13 characters are in the primary colour and the last 6, space included, are in the action
     * colour.
     */
    private SpannableStringBuilder buildText() {
        SpannableStringBuilder bldr = new SpannableStringBuilder();
        SpannableString text = new SpannableString(getString(splashPage.getTextResId()));
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.CRBTtextColorPrimary)), 0, text.length(), 0);
        bldr.append(text);
        // The leading space separates the action from the text and takes the action colour.
        SpannableString action = new SpannableString(" " + getString(splashPage.getActionResId()));
        action.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.CRBTtextColorAction)), 0, action.length(), 0);
        bldr.append(action);
        return bldr;
    }
}
