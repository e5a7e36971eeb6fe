/*
 * Finds a WiMAX system service and binds a setter and a getter for its enabled state by
 * reflection. It tries setWimaxEnabled and isWimaxEnabled first, then set4GEnabled and
 * is4GEnabled. The instance is built once through getInstance, using the application context. If
 * either method is missing, all three handles are nulled, so isAvailable, setEnabled and isEnabled
 * all report false. Exceptions thrown during invocation are logged and turned into false.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Method;

public final class WimaxController {
    private static WimaxController instance;
    private Context context;
    public Object wimaxManager;
    public Method setMethod;
    public Method isMethod;

    private WimaxController(Context ctx) {
        // Keeping the application context stops the long-lived single instance from holding on to
        // an activity.
        this.context = ctx.getApplicationContext();
        String serviceName = "wimax";
        // Tries the name "wimax" and then "WiMax"; serviceName ends up as the last name tried,
        // which the log line reports.
        Object service = this.context.getSystemService(serviceName);
        if(service == null) {
            serviceName = "WiMax";
            service = this.context.getSystemService(serviceName);
        }

        this.wimaxManager = service;
        if(this.wimaxManager == null) {
            this.setMethod = null;
            this.isMethod = null;
        } else {
            Class managerClass = this.wimaxManager.getClass();
            Logger2.log(this.context, "wimax mgr:" + serviceName + "," + managerClass.getName());

            try {
                // getMethod finds only public methods, inherited ones included. A failed lookup is
                // swallowed so the fallback name can be tried.
                this.setMethod = managerClass.getMethod("setWimaxEnabled", Boolean.TYPE);
                Logger2.log(this.context, "setWimaxEnabled() found");
            } catch (Exception e) {
                this.setMethod = null;
            }

            if(this.setMethod == null) {
                try {
                    this.setMethod = managerClass.getMethod("set4GEnabled", Boolean.TYPE);
                    // Makes the reflected method callable even when Java access checks would
                    // otherwise refuse the call.
                    this.setMethod.setAccessible(true);
                    Logger2.log(this.context, "set4GEnabled() found");
                } catch (Exception e) {
                    this.setMethod = null;
                }
            }

            try {
                // The getter takes no arguments, hence the empty parameter type array.
                this.isMethod = managerClass.getMethod("isWimaxEnabled", new Class[0]);
                Logger2.log(this.context, "isWimaxEnabled() found");
            } catch (Exception e) {
                this.isMethod = null;
            }

            if(this.isMethod == null) {
                try {
                    this.isMethod = managerClass.getMethod("is4GEnabled", new Class[0]);
                    this.isMethod.setAccessible(true);
                    Logger2.log(this.context, "is4GEnabled() found");
                } catch (Exception e) {
                    this.isMethod = null;
                }
            }

            // both a setter and a getter are needed, otherwise WiMAX is treated as unavailable
            if(this.setMethod == null || this.isMethod == null) {
                this.setMethod = null;
                this.isMethod = null;
                this.wimaxManager = null;
            }
        }

    }

    public static WimaxController getInstance(Context ctx) {
        if(instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building an instance.
            synchronized(WimaxController.class) {
                if(instance == null) {
                    instance = new WimaxController(ctx);
                }
            }
        }

        return instance;
    }

    public final boolean isAvailable() {
        return this.wimaxManager != null;
    }

    /**
     * Returns the Boolean that the reflected setter returns, and logs a false result. Any
     * exception is logged and yields false, including one thrown when the method returns null or a
     * non-Boolean value.
     */
    final boolean setEnabled(boolean enable) {
        boolean result = false;
        if(this.setMethod == null) {
            result = false;
        } else {
            boolean success;
            try {
                Method method = this.setMethod;
                Object manager = this.wimaxManager;
                Object[] args = new Object[]{Boolean.valueOf(enable)};
                success = ((Boolean)method.invoke(manager, args)).booleanValue();
                if(!success) {
                    Logger2.log(this.context, "SetWimaxEnabled(" + enable + ")=>" + success);
                }
            } catch (Exception e) {
                Logger2.log(this.context, "SetWimaxEnabled(" + enable + ")=>error", e);
                success = false;
            }

            result = success;
        }

        return result;
    }

    /**
     * Invokes the reflected getter with no arguments. A thrown exception, or a null or non-Boolean
     * result, is logged and reported as false, the same as when no getter was bound.
     */
    final boolean isEnabled() {
        boolean result = false;
        if(this.isMethod == null) {
            result = false;
        } else {
            boolean enabled;
            try {
                enabled = ((Boolean)this.isMethod.invoke(this.wimaxManager, new Object[0])).booleanValue();
            } catch (Exception e) {
                Logger2.log(this.context, "IsWimaxEnabled()=>error", e);
                enabled = false;
            }

            result = enabled;
        }

        return result;
    }
}
