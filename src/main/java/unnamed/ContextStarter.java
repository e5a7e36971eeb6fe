/*
 * A Refreshable2 that starts the task held by its TaskHost each time refresh is called.
 */
package unnamed;

final class ContextStarter implements Refreshable2
{
    final TaskHost ctx;

    ContextStarter(final TaskHost ctx) {
        this.ctx = ctx;
    }

    @Override
    public final void refresh() {
        ctx.task.start();
    }
}
