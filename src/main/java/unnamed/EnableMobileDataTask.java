/*
 * Text task that logs through Logger2 only when switching mobile data failed, meaning a nonzero
 * result or "failed" anywhere in the collected output. Success leaves no trace.
 */
package unnamed;

final class EnableMobileDataTask extends TextTask {
    private boolean enable;

    EnableMobileDataTask(boolean enable) {
        this.enable = enable;
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (this.result != 0 || builder.indexOf("failed") >= 0) {
            Logger2.log(AppContext.get(), new StringBuilder(
                    "EnableMobileData turns ").append(
                    enable ? "ON" : "OFF").append(" error [")
                    .append(builder.toString()).append("]").toString());
            return;
        }
    }
}
