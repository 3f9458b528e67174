package com.meltadex.product.base;

import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meltadex.product.R;
import com.meltadex.product.http.PublicConfig;
import com.meltadex.product.utils.ToastUtil;

/**
 * Frame of every screen: a Toolbar (in an AppBarLayout) with a back arrow that closes the screen,
 * and the screen's own layout below it in root_content.
 * Order expected of subclasses: super.onCreate, optionally title = ..., then setContentView, then
 * findViewById or ButterKnife.bind(this) (this class binds nothing).
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Shown on the toolbar when the content view is set. When it is null the "title" extra is
     * shown instead. Changing it later takes effect only through setTitle.
     */
    protected String title;
    /**
     * The support action bar, set by setContentView (or setCustomContentView when that layout
     * has one).
     */
    protected Toolbar toolbar;
    /**
     * The FrameLayout holding the screen's layout; the layout's own root under setCustomContentView.
     */
    protected View rootContent;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        setFrame();
        getLayoutInflater().inflate(layoutResID, (ViewGroup) rootContent, true);
        initToolbar();
    }

    /**
     * The view fills root_content; layout params it may carry are replaced.
     */
    @Override
    public void setContentView(View view) {
        setFrame();
        ((ViewGroup) rootContent).addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initToolbar();
    }

    /**
     * Sets the layout without the frame. Its own view with id toolbar, if it has one, becomes the
     * action bar with the title and back arrow.
     */
    protected void setCustomContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        rootContent = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            initToolbar();
        }
    }

    /**
     * Hides the title text only. The toolbar stays, with its back arrow and menu items, for
     * screens whose layout shows the title itself.
     */
    protected void hideTitle() {
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * The "target" extra: the catalogue type this screen was opened for.
     */
    protected String getTarget() {
        return getIntent().getStringExtra(PublicConfig.TARGET);
    }

    /**
     * Shows the failure message. Public, so subclasses implementing BaseView inherit it.
     */
    public void operatedFalse(String msg) {
        ToastUtil.show(msg);
    }

    private void setFrame() {
        super.setContentView(R.layout.activity_base);
        toolbar = findViewById(R.id.toolbar);
        rootContent = findViewById(R.id.root_content);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        String text = title != null ? title : getIntent().getStringExtra(PublicConfig.TITLE);
        if (text != null) {
            setTitle(text);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Set after setSupportActionBar, which installs its own listener. The arrow does not go
        // through onOptionsItemSelected, where subclasses treat every item as their own.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
