/*
 * Immutable description of one tracked field for FieldChangeRecorder: a getter on the before type
 * T, a getter on the after type P, the SmsSendFieldEnum written to the record, and whether changes
 * are recorded. The constructor is private, so instances come only from Builder.build.
 */
package cn.belrilia.modules.health.sms.util;

import cn.belrilia.modules.health.sms.enums.SmsSendFieldEnum;

import java.util.function.Function;

import lombok.Getter;

@Getter
public class FieldConfig<T, P> {
    private final Function<T, Object> fieldGetter;
    private final Function<P, Object> paramGetter;
    private final SmsSendFieldEnum fieldEnum;
    private final boolean recordable;

    private FieldConfig(Builder<T, P> builder) {
        this.fieldGetter = builder.fieldGetter;
        this.paramGetter = builder.paramGetter;
        this.fieldEnum = builder.fieldEnum;
        this.recordable = builder.recordable;
    }

    public static class Builder<T, P> {
        private Function<T, Object> fieldGetter;
        private Function<P, Object> paramGetter;
        private SmsSendFieldEnum fieldEnum;
        /**
         * Defaults to true, so a config is recorded unless recordable(false) is called.
         */
        private boolean recordable = true;

        public Builder<T, P> fieldGetter(Function<T, Object> getter) {
            this.fieldGetter = getter;
            return this;
        }

        public Builder<T, P> paramGetter(Function<P, Object> getter) {
            this.paramGetter = getter;
            return this;
        }

        public Builder<T, P> fieldEnum(SmsSendFieldEnum fieldEnum) {
            this.fieldEnum = fieldEnum;
            return this;
        }

        public Builder<T, P> recordable(boolean recordable) {
            this.recordable = recordable;
            return this;
        }

        /**
         * Nothing is checked here. A getter left unset stays null and throws a
         * NullPointerException when the recorder applies it.
         */
        public FieldConfig<T, P> build() {
            return new FieldConfig<>(this);
        }
    }
}
