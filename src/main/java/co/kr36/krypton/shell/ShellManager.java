/*
 * A frame view that owns the list of shells and the one render view they share, and keeps at most
 * one shell attached at a time. New shells are inflated, initialized with the window and client,
 * added to the list and shown. Showing a different shell first screenshots the active one, then
 * ShellAttachTask attaches the new one. Attaching hides the old shell so the render view can move
 * between shells, and setWindow must run before any shell is created so each shell gets a window.
 */
package co.kr36.krypton.shell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import co.kr36.krypton.activity.Main;
import co.kr36.krypton.jni.LaunchedShell;
import co.kr36.krypton.util.Assertions;
import co.kr36.krypton.util.ViewUtils;
import co.kr36.krypton.view.FindInPageOverlay;
import co.kr36.krypton.x.R;

import org.chromium.content.browser.ContentViewClient;
import org.chromium.content.browser.ContentViewRenderView;
import org.chromium.ui.base.WindowAndroid;

/**
 * Manages the shells and the render view they share.
 */
public class ShellManager extends FrameLayout {
    static final String TAG = ShellManager.class.getName();
    
    /**
     * Set by the constructor to the last manager built; shells reach the manager through it.
     */
    public static volatile ShellManager instance = null;
    
    /**
     * Null after hideShell clears it and until the next attach.
     */
    public Shell activeShell;
    
    private WindowAndroid windowAndroid;
    
    /**
     * The one rendering view shared by all the shells.
     */
    private ContentViewRenderView renderView;
    
    /**
     * One client for all shells, passed to each through initialize.
     */
    private ContentViewClient viewClient;
    
    public ShellListAdapter shellStack;

    public ShellManager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        instance = this;
        
        viewClient = new ShellViewClient(this, context);
        shellStack = new ShellListAdapter(context);
    }
    
    public static void closeFindInPage() {
        FindInPageOverlay.instance.hide();
    }
    
    public final void createShell(
            final LaunchedShell launchedShell,
            final ShellConsumer initialCommand) {
        // Takes the window set by setWindow, so setWindow must have run first.
        final Shell shell = (Shell) ViewUtils.inflateLayout(R.layout.shell_view);
        shell.initialize(launchedShell, windowAndroid, viewClient);

        shellStack.addShell(shell);
        
        // ShellCallbackTask is built with initialCommand and runs once the shell is shown.
        showShell(shell, new ShellCallbackTask(this, initialCommand, shell));
    }
    
    protected final void onShellDestroyed(final Shell shell) {
        shellStack.removeShell(shell);
        // Another shell is shown only when the destroyed one was active or none was.
        final boolean shouldClearRenderView = ((activeShell == shell) || (activeShell == null));
        if (shouldClearRenderView) {
            if (shellStack.isEmpty()) {
                // Removing the last shell finishes the activity.
                Main.instance.finish();
            } else {
                instance.showShell(shellStack.getShell(0), null);
            }
        }
    }
    
    public final void showShell(final Shell shell, final Runnable onDone) {
        FindInPageOverlay.instance.hide();
        
        // Already active: there is nothing to switch, so only the callback runs.
        if (activeShell == shell) {
            if (onDone != null) {
                onDone.run();
            }
            
        } else if (activeShell == null) {
            attachShell(shell);
            if (onDone != null) {
                onDone.run();
            }

        } else {
            // Screenshot the current shell before switching to the new one.
            activeShell.takeScreenshot(new ShellAttachTask(this, shell, onDone));
        }
    }
    
    /**
     * Makes the given shell the active one and attaches the render view to it.
     */
    public final void attachShell(final Shell shell) {
        if (activeShell != null) {
            // Hiding first takes the render view out of the old shell, since a view can have only
            // one parent.
            hideShell(activeShell);
        }

        activeShell = shell;
        // The shell joins this view before attachRenderView, which checks that the shell has a
        // parent.
        addView(shell);
        shell.attachRenderView(renderView);
    }
    
    /**
     * Detaches the given shell and the render view from this view.
     */
    protected final void hideShell(final Shell shell) {
        if (shell == activeShell) {
            activeShell = null;
        }
        
        if (shell.getParent() != null) {
            // An attached shell holds both the render view and the content view.
            Assertions.check(shell.contentHolder.getChildCount() == 2, "shell not active");
            
            shell.contentViewCore.onHide();
            shell.contentHolder.removeView(renderView);
            removeView(shell);
        }
    }
    
    public Shell getActiveShell() {
        return activeShell;
    }

    /**
     * Forwards the overlay video mode to the shared render view.
     *
     * @param inOverlayMode
     */
    public void setOverlayVideoMode(final boolean inOverlayMode) {
        if (renderView == null) {
            Assertions.fail("no content view render view for overlay video mode");
        } else {
            renderView.setOverlayVideoMode(inOverlayMode);
        }
    }
    
    /**
     * Creates the shared render view for the given window.
     * 
     * @param windowAndroid
     */
    public void setWindow(final WindowAndroid windowAndroid) {
        this.windowAndroid = windowAndroid;
        // Each call builds a fresh render view for the new window.
        renderView = new ShellRenderView(this, getContext());
        
        renderView.onNativeLibraryLoaded(windowAndroid);
    }
}
