/*
 * Serializable holder of a Reactive Streams Subscription, labelled NotificationLite.Subscription
 * in toString, with identity equality.
 */
package app.notification;

import java.io.Serializable;

import org.reactivestreams.Subscription;

public final class SubscriptionNotification implements Serializable {
   private static final long serialVersionUID = -1322257508628817540L;
   public final Subscription subscription;

   public SubscriptionNotification(Subscription s) {
      this.subscription = s;
   }

   @Override
   public final String toString() {
      return "NotificationLite.Subscription[" + this.subscription + "]";
   }
}
