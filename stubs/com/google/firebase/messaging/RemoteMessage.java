// Stand-in for Firebase Cloud Messaging's message: a notification with a title and a body,
// made by whoever delivers it.
package com.google.firebase.messaging;

public class RemoteMessage {
    private Notification notification;

    public RemoteMessage(String title, String body) {
        notification = new Notification(title, body);
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private String title, body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
