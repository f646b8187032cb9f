package com.android.store.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.store.R;
import com.brironia.util.ImmersiveHelper;

/**
 * Abstract base for Store main activities with a title bar and a tab content area. The layout for
 * this class is theme_main_activity.xml.
 */
public abstract class ThemeActivity extends ObserverActivity implements
        View.OnClickListener {

    public ImageView backButton;

    /** The relative layout containing the tab content: */
    public RelativeLayout tabContent;
    public TextView titleView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // check if activity has been restarted:
        if (!restarted) {
            // setup layout:
            setContentView(R.layout.theme_main_activity);
            // Subclasses rely on this order: title bar, then tab content, then options. A
            // restarted instance is already finishing, so it gets no layout.
            initTitleBar();
            initTabContent();
            initOptions();
        }
    }

    /***
     * Initializes the Title bar of the Store
     */
    public void initTitleBar() {
        backButton = (ImageView) this.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        // setup title bar:
        titleView = (TextView) this.findViewById(R.id.tv_titlebar);

        RelativeLayout contentContainer = (RelativeLayout) this.findViewById(R.id.content_container);
        // Top padding becomes the status bar height so content clears the bar. A height of 0 or
        // less leaves the padding as it was.
        int statusHeight = ImmersiveHelper.getStatusBarHeight(this);
        if( statusHeight > 0)
            contentContainer.setPadding(contentContainer.getPaddingLeft(),
            		statusHeight, contentContainer.getPaddingRight(),
            		contentContainer.getPaddingBottom());

    }

    /**
     * Looks up the tab content container.
     */

    public void initTabContent() {
        tabContent = (RelativeLayout) this.findViewById(R.id.theme_tab_content);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; other clicks are ignored.
        if (v.getId() == R.id.iv_back) {
            finish();
        }

    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    public void initOptions() {

    }
}
