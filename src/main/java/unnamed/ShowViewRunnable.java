/*
 * When run, makes the ad fragment's root view visible (0 is View.VISIBLE), if that view still
 * exists.
 */
package unnamed;

public final class ShowViewRunnable implements Runnable {
    final AdFragment owner;

    public ShowViewRunnable(AdFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.rootView != null) {
            owner.rootView.setVisibility(0);
        }
    }
}
