/*
 * Serializable holder of an RxJava Disposable, labelled NotificationLite.Disposable in toString;
 * equality is identity because equals is not overridden.
 */
package app.notification;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;

public final class DisposableNotification implements Serializable {
   private static final long serialVersionUID = -7482590109178395495L;
   public final Disposable disposable;

   public DisposableNotification(Disposable d) {
      this.disposable = d;
   }

   @Override
   public final String toString() {
      return "NotificationLite.Disposable[" + this.disposable + "]";
   }
}
