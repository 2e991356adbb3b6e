/*
 * Generic data-carrying event classes; BadgeEvent adds no fields, so it differs from BaseEvent
 * only by its type.
 */
package com.welbevia.lib_base.bean;

public class EventFactory {
    public static class BaseEvent<T> {
        /**
         * Stays null until set when the no-argument constructor is used.
         */
        private T data;

        public BaseEvent(T data) {
            this.data = data;
        }

        public BaseEvent() {

        }

        public T getData() {
            return data;
        }

        public void setData(T data) {
            this.data = data;
        }
    }

    public static class BadgeEvent<T> extends BaseEvent<T> {
        public BadgeEvent(T data) {
            super(data);
        }

        public BadgeEvent() {
        }
    }

}
