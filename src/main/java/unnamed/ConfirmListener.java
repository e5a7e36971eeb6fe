/*
 * On refresh, marks the target overlay view as refreshing and then attaches it through
 * ViewManagerHelper to the view's own manager.
 */
package unnamed;

final class ConfirmListener implements Refreshable2 {
    final TargetOverlayView view;

    ConfirmListener(TargetOverlayView targetView) {
        view = targetView;
    }

    @Override
    public final void refresh() {
        view.setRefreshing(true);
        ViewManagerHelper.attach(view.manager, view);
    }
}
