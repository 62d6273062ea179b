/*
 * Serializable holder of a Throwable; two instances are equal when ObjectHelper.equals finds their
 * errors equal, and toString labels it NotificationLite.Error.
 */
package app.notification;

import io.reactivex.internal.functions.ObjectHelper;

import java.io.Serializable;

public final class ErrorNotification implements Serializable {
   private static final long serialVersionUID = -8759979445933046293L;
   public final Throwable error;

   public ErrorNotification(Throwable e) {
      this.error = e;
   }

   @Override
   public final boolean equals(Object obj) {
      if (obj instanceof ErrorNotification) {
         ErrorNotification n = (ErrorNotification)obj;
         return ObjectHelper.equals(this.error, n.error);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Uses the error's own hash, in line with equals comparing only the error.
      return this.error.hashCode();
   }

   @Override
   public final String toString() {
      return "NotificationLite.Error[" + this.error + "]";
   }
}
