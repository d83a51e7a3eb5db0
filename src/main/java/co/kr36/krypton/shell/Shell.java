/*
 * A view hosting one native shell: it sends commands to native code through Bridge, tagged with
 * its shell id and a numeric code, and its getters read the returned ShellReply for the log, SSL
 * details and flags. Native code calls back through handleCommand, which updates loading state,
 * progress, the current URL summary and history, and opens page info or the file chooser.
 * ShellManager calls attachRenderView when a shell becomes active; the first attach builds the
 * ContentViewCore, so navigation and title calls need it to have run. initialize must run before
 * any command, and cleanup zeroes the id to mark the shell destroyed.
 */
package co.kr36.krypton.shell;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import co.kr36.krypton.activity.Main;
import co.kr36.krypton.history.StoreHolder;
import co.kr36.krypton.jni.Bridge;
import co.kr36.krypton.jni.EntryList;
import co.kr36.krypton.jni.FindRequest;
import co.kr36.krypton.jni.LaunchedShell;
import co.kr36.krypton.jni.ShellCommand;
import co.kr36.krypton.jni.ShellReply;
import co.kr36.krypton.jni.SslDetails;
import co.kr36.krypton.util.AppResources;
import co.kr36.krypton.util.Assertions;
import co.kr36.krypton.util.FileChooser;
import co.kr36.krypton.util.InputParams;
import co.kr36.krypton.util.UrlUtils;
import co.kr36.krypton.util.ViewUtils;
import co.kr36.krypton.view.PageInfoDialog;
import co.kr36.krypton.view.TabOverlay;
import co.kr36.krypton.view.UrlSummaryText;
import co.kr36.krypton.x.R;

import com.google.common.base.Strings;

import org.chromium.content.browser.ContentReadbackHandler;
import org.chromium.content.browser.ContentView;
import org.chromium.content.browser.ContentViewClient;
import org.chromium.content.browser.ContentViewCore;
import org.chromium.content.browser.ContentViewRenderView;
import org.chromium.content_public.browser.NavigationController;
import org.chromium.ui.base.WindowAndroid;

/**
 * A shell is a <em>semi-independent</em> environment for displaying web
 * content.
 */
public class Shell extends LinearLayout {
    static final String tag = Shell.class.getName();
    
    /**
     * A reference into native land.
     */
    protected long shellId;

    /**
     * Another reference into native land. This one for the web contents view.
     */
    protected long nativeHandle;

    /**
     * Holds the content view from the first attach and, while the shell is active, the shared
     * render view at index 0, which is why hideShell expects two children.
     */
    FrameLayout contentHolder;

    /**
     * Chromium's view of the world.
     */
    public ContentViewCore contentViewCore;
    
    /**
     * Set on the first attachRenderView; the back and forward calls rely on it.
     */
    private NavigationController navigationController;
    
    private ContentViewClient contentViewClient;

    /**
     * Replaced on each attach with the render view's handler; takeScreenshot reads it.
     */
    private ContentReadbackHandler readbackHandler;
    
    /**
     * Null until the first URL update (command 12); volatile so other threads see the latest
     * summary.
     */
    private volatile InputParams currentUrlSummary;
    
    /**
     * This controls the display of progress bar.
     */
    ClipDrawable progressDrawable = null;

    /**
     * Kept as one instance so removeCallbacks can cancel a reset still pending from an earlier
     * full load.
     */
    private final Runnable hideProgressRunnable = new ProgressResetter(this);

    private WindowAndroid windowAndroid;
    
    /**
     * Screenshot of the page being hosted.
     */
    public Bitmap screenshot = null;
    
    /**
     * Sent with reload; loadUrl resets it to false.
     */
    public boolean userAgentOverride = false;
    
    /**
     * Whether the page is currently loading.
     */
    public boolean loading = false;
    
    public Shell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Sends a command with no parameters to the shell.
     */
    private ShellReply sendSimpleCommand(final int code) {
        return sendCommand(code, new ShellCommand());
    }
    
    /**
     * Helper to send a command to the shell.
     * 
     * @param code
     * @param record command parameters; mutable
     */
    private ShellReply sendCommand(final int code, final ShellCommand record) {
        // The target shell's id travels in shellId and the command code in code.
        record.shellId = shellId;
        record.code = code;
        // Bridge returns the reply, and each getter below reads one field from it.
        return Bridge.sendShellCommand(record);
    }
    
    public static void launch(final String url, final Shell parent) {
        // A missing parent is sent as id 0; the new shell is shown and then loads url through
        // UrlLoader.
        final LaunchedShell launchedShell = Bridge.launchShell((parent == null) ? 0 : parent.shellId);
        ShellManager.instance.createShell(launchedShell, new UrlLoader(url));
    }
    
    final boolean isDestroyed() {
        // Zero means cleanup has run or initialize has not.
        return shellId == 0;
    }
    
    private boolean isActive() {
        return ShellManager.instance.getActiveShell() == this;
    }
    
    /**
     * Updates whether the shell is currently loading.
     */
    private void setIsLoading(final boolean isLoading) {
        this.loading = isLoading;
        // Only the active shell refreshes the shared URL summary text.
        if (isActive()) {
            UrlSummaryText.instance.updateFromShell(this);
        }
    }

    public final void close() {
        // Command 4 is sent only while a native id remains.
        if (shellId != 0) {
            sendSimpleCommand(4);
        }
    }
    
    public final void sendFindRequest(final FindRequest report) {
        final ShellCommand payload = new ShellCommand();
        
        payload.findRequest = report;
        sendCommand(18, payload);
    }
    
    protected final void initialize(
            final LaunchedShell launchedShell,
            final WindowAndroid win,
            final ContentViewClient client) {
        // The launch result carries the shell id and the web contents handle.
        shellId = launchedShell.shellId;
        nativeHandle = launchedShell.nativeHandle;
        // The window and client are kept for attachRenderView, which builds the ContentViewCore
        // lazily.
        windowAndroid = win;
        contentViewClient = client;
    }
    
    /**
     * The native world sends us instructions.
     */
    public final void handleCommand(final ShellCommand cmd) {
        // Each case reads only the ShellCommand field it needs, such as progress for 2 and url for
        // 12.
        switch (cmd.code) {
            case 1:
                // Command 1 carries the loading state in loading.
                setIsLoading(cmd.loading);
                break;

            case 2:
                onLoadProgressChanged(cmd.progress);
                break;

            case 3:
                ShellManager.instance.hideShell(this);
                break;
                
            case 12:
                onUpdateUrl(cmd.url);
                break;
                
            case 16: {
                StoreHolder store = StoreHolder.instance;
                
                // The finished page goes into history. The screenshot task runs on the UI thread.
                if (store != null) {
                    store.recordVisit(currentUrlSummary.url, getTitle());
                }
                Main.instance.runOnUiThread(new ShellFinishTask(this));
                break;
            }
                
            case 17:
                ViewUtils.showToast(AppResources.resources.getString(R.string.toast_new_tab), Main.instance);
                break;

            case 5:
                // Native teardown: the manager drops the shell, then the id and the
                // ContentViewCore go.
                cleanup();
                break;

            case 13:
                PageInfoDialog.notifyListeners(this);
                break;

            case 19:
                FileChooser.startFileChooser(this);
                break;

            default:
                throw new IllegalStateException("unknown shell command: " + cmd.code);
        }
    }
    
    /**
     * Takes a screenshot of the page, then runs the given handler.
     * 
     * @param responseHandler may be null
     */
    public final void takeScreenshot(final Runnable responseHandler) {
        Assertions.assertOnUiThread();
        
        // A hidden or destroyed shell skips the capture but still runs the handler, so a caller
        // waiting to switch shells still gets its callback.
        if (!contentHolder.isShown() || isDestroyed()) {
            if (responseHandler != null) {
                responseHandler.run();
            }
            
        } else {
            float target = Math.min(contentHolder.getHeight(), contentHolder.getWidth());
            // Scales the shorter side to the overlay's screenshot size: a 1080 x 1920 holder with
            // size 270 gives 270 / 1080 = 0.25.
            final float captureScale = TabOverlay.instance.getScreenshotSize() / target;

            // The bitmap arrives asynchronously through ScreenshotCallback, which is built with
            // this shell and the handler.
            readbackHandler.getContentBitmapAsync(
                captureScale,
                new Rect(),
                contentViewCore,
                new ScreenshotCallback(this, responseHandler));
        }
    }
    
    public final void loadUrl(final String url) {
        final ShellCommand cmd = new ShellCommand();
        cmd.url = UrlUtils.sanitizeUrl(url);
        
        // A new url clears any user agent override, and the command sends that as userAgentOverride false.
        userAgentOverride = false;
        cmd.userAgentOverride = false;
        
        sendCommand(8, cmd);

        contentViewCore.getContainerView().clearFocus();
        // Clearing and then requesting focus moves input focus back onto the page's container
        // view.
        contentViewCore.getContainerView().requestFocus();
    }
    
    /**
     * Called by {@link ShellManager} when this shell becomes the active one.
     */
    protected final void attachRenderView(final ContentViewRenderView renderView) {
        // Only the content view may be present, so the render view is never attached twice;
        // ShellManager.attachShell adds the shell before calling this.
        Assertions.check(contentHolder.getChildCount() <= 1, "shell already active");
        Assertions.check(getParent() != null, "shell is orphan");
        
        // Index 0 puts the render view beneath the content view.
        contentHolder.addView(renderView, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        readbackHandler = renderView.getContentReadbackHandler();
        
        // Built on the first attach only, from the handle and window given to initialize; later
        // attaches reuse it.
        if (contentViewCore == null) {
            final Context context = getContext();
            contentViewCore = new ContentViewCore(context);
            
            final ContentView cv = ContentView.newInstance(getContext(), contentViewCore);
            contentViewCore.initialize(cv, cv, nativeHandle, windowAndroid);
            contentViewCore.setContentViewClient(contentViewClient);
            
            FrameLayout holder = (FrameLayout) findViewById(R.id.contentview_holder);
            holder.addView(cv, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
            cv.requestFocus();
            navigationController = contentViewCore.getWebContents().getNavigationController();
        }

        renderView.setCurrentContentViewCore(contentViewCore);
        // A live core whose render process id is not above zero is reloaded so the page shows
        // again.
        if (contentViewCore.isAlive() && contentViewCore.getCurrentRenderProcessId() <= 0) {
            navigationController.reload(true);
        }
        
        UrlSummaryText.instance.updateFromShell(this);
        contentViewCore.onShow();
    }
    
    private void cleanup() {
        // The manager is told first so it can remove the shell and show another; zeroing the id
        // then makes isDestroyed true.
        ShellManager.instance.onShellDestroyed(this);
        windowAndroid = null;
        shellId = 0;
        
        if (contentViewCore != null) {
            contentViewCore.destroy();
        }
    }
    
    public final void sendChosenFile(final String path) {
        final ShellCommand record = new ShellCommand();
        
        if (path != null) {
            // A null path sends code 20 with no paths.
            record.paths = new String[] { path };
        }

        sendCommand(20, record);
    }
    
    public final boolean canGoBack() {
        return navigationController.canGoBack();
    }
    
    public final boolean canGoForward() {
        return navigationController.canGoForward();
    }

    public final boolean goBack() {
        // Returns false without navigating when there is no entry.
        final boolean hasEntry = canGoBack();
        if (hasEntry) {
            navigationController.goBack();
        }

        return hasEntry;
    }

    public final boolean goForward() {
        final boolean hasEntry = canGoForward();
        if (hasEntry) {
            navigationController.goForward();
        }

        return hasEntry;
    }

    public final void captureScreenshot() {
        takeScreenshot(null);
    }
    
    public final void reload() {
        final ShellCommand cmd = new ShellCommand();
        // Carries the override flag so a reload keeps the user agent choice.
        cmd.userAgentOverride = userAgentOverride;
        
        sendCommand(9, cmd);
    }

    /**
     * Returns the summary of the current url.
     */
    public InputParams getCurrentUrlSummary() {
        return currentUrlSummary;
    }
    
    public EntryList getLog() {
        // Code 6; null when the reply has no log field.
        return sendSimpleCommand(6).log;
    }
    
    public Shell getParentShell() {
        final ShellReply cmd = sendSimpleCommand(7);
        // Code 7 returns the parent's id, which is looked up among the managed shells.
        return ShellManager.instance.shellStack.getShellById(cmd.shellId);
    }
    
    public SslDetails getSslDetails() {
        // Code 11; null when the reply has no SSL field.
        return sendSimpleCommand(11).sslDetails;
    }

    public String getTitle() {
        return contentViewCore.getWebContents().getTitle();
    }

    /**
     * Returns the summary of the visible url, or of the current url when no
     * visible url is reported.
     */
    public InputParams getVisibleUrlSummary() {
        final ShellReply cmd = sendSimpleCommand(14);
        final String visibleUrl = cmd.visibleUrl;
        return Strings.isNullOrEmpty(visibleUrl) ? currentUrlSummary : UrlUtils.buildUrlSummary(visibleUrl);
    }

    /**
     * Asks the native shell for its flags.
     */
    public final boolean isPrivate() {
        // Code 10; reads the active flag from the reply's flags submessage.
        return sendSimpleCommand(10).flags.active;
    }

    /**
     * Updates the shell's current url summary.
     */
    private void onUpdateUrl(final String url) {
        currentUrlSummary = UrlUtils.buildUrlSummary(url);
        if (isActive()) {
            UrlSummaryText.instance.updateFromShell(this);
        }
    }

    public final void stopLoading() {
        // The stop control doubles as reload: it stops while loading and reloads otherwise.
        if (loading) {
            contentViewCore.getWebContents().stop();
        } else {
            reload();
        }
    }

    private void onLoadProgressChanged(final double progress) {
        Assertions.assertOnUiThread();

        // Clamped to at least 0.05 so the bar stays visible: 0.02 becomes level 500, and
        // ClipDrawable levels run from 0 to 10000.
        final double progressFraction = Math.max(progress, 0.05);
        // Cancels a pending reset so a new load's progress is not cleared.
        removeCallbacks(hideProgressRunnable);
        progressDrawable.setLevel((int) (10000 * progressFraction));
        // Only exactly 1.0 schedules the reset, 200 ms later, which clears the full bar.
        if (progressFraction == 1.0) {
            postDelayed(hideProgressRunnable, 200);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The progress bar's background must be a ClipDrawable for this cast to succeed.
        progressDrawable = (ClipDrawable) findViewById(R.id.progress_bar).getBackground();
        contentHolder = (FrameLayout) findViewById(R.id.contentview_holder);
    }

    public void setFavorite(final boolean isFavorite) {
        if (isFavorite) {
            getCurrentUrlSummary();
            getTitle();
            // Marking a favorite sends code 15; unmarking sends nothing.
            sendSimpleCommand(15);
        } else {
            getCurrentUrlSummary();
        }
    }
}
