package cn.belrilia.framework.encrypt.core;

import cn.belrilia.framework.encrypt.annotation.EncryptField;

import cn.hutool.core.util.ReflectUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.ibatis.cache.CacheKey;
import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.session.ResultHandler;
import org.apache.ibatis.session.RowBounds;

/**
 * Keeps {@link EncryptField} columns encrypted in the database and plain in the program. Before a
 * statement runs, the marked fields of its parameter objects (the parameter itself, the values of a
 * parameter map, the elements of a list) are encrypted, unless they already hold cipher text, and
 * they are put back to their plain values once it has run, so the caller's objects never change.
 * The marked fields of the objects a query returns are decrypted.
 */
@Intercepts({
        @Signature(type = Executor.class, method = "update", args = {MappedStatement.class, Object.class}),
        @Signature(type = Executor.class, method = "query",
                args = {MappedStatement.class, Object.class, RowBounds.class, ResultHandler.class}),
        @Signature(type = Executor.class, method = "query",
                args = {MappedStatement.class, Object.class, RowBounds.class, ResultHandler.class, CacheKey.class, BoundSql.class})
})
public class FieldEncryptInterceptor implements Interceptor {

    private final FieldEncryptor encryptor;

    private final Map<Class<?>, List<Field>> markedFields = new ConcurrentHashMap<>();

    public FieldEncryptInterceptor(FieldEncryptor encryptor) {
        this.encryptor = encryptor;
    }

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        List<PlainValue> plainValues = new ArrayList<>();
        encryptParameter(invocation.getArgs()[1], plainValues, Collections.newSetFromMap(new IdentityHashMap<>()));
        try {
            Object result = invocation.proceed();
            if (result instanceof Collection<?> rows) {
                for (Object row : rows) {
                    decrypt(row);
                }
            }
            return result;
        } finally {
            for (PlainValue plain : plainValues) {
                ReflectUtil.setFieldValue(plain.owner, plain.field, plain.value);
            }
        }
    }

    private void encryptParameter(Object parameter, List<PlainValue> plainValues, Set<Object> seen) {
        if (parameter == null || !seen.add(parameter)) {
            return;
        }
        if (parameter instanceof Map<?, ?> map) {
            for (Object value : map.values()) {
                encryptParameter(value, plainValues, seen);
            }
        } else if (parameter instanceof Collection<?> collection) {
            for (Object element : collection) {
                encryptParameter(element, plainValues, seen);
            }
        } else if (parameter instanceof Object[] array) {
            for (Object element : array) {
                encryptParameter(element, plainValues, seen);
            }
        } else {
            for (Field field : fieldsOf(parameter.getClass())) {
                String value = (String) ReflectUtil.getFieldValue(parameter, field);
                // a value the caller has already encrypted (SpringEncryptUtils) goes on as it is
                if (value != null && !value.isEmpty() && !value.equals(encryptor.encrypt(encryptor.decrypt(value)))) {
                    plainValues.add(new PlainValue(parameter, field, value));
                    ReflectUtil.setFieldValue(parameter, field, encryptor.encrypt(value));
                }
            }
        }
    }

    private void decrypt(Object row) {
        decryptFields(row);
        if (row == null) {
            return;
        }
        // rows that a statement fills through dotted columns (`staffBasicInfo.realName`) hold marked fields one level down
        for (Field field : ReflectUtil.getFields(row.getClass())) {
            if (!fieldsOf(field.getType()).isEmpty()) {
                decryptFields(ReflectUtil.getFieldValue(row, field));
            }
        }
    }

    private void decryptFields(Object row) {
        if (row == null) {
            return;
        }
        for (Field field : fieldsOf(row.getClass())) {
            String value = (String) ReflectUtil.getFieldValue(row, field);
            if (value != null && !value.isEmpty()) {
                ReflectUtil.setFieldValue(row, field, encryptor.decrypt(value));
            }
        }
    }

    /** The String fields of the class and its superclasses that carry {@link EncryptField}. */
    private List<Field> fieldsOf(Class<?> type) {
        return markedFields.computeIfAbsent(type, t -> {
            if (t.isPrimitive() || t.getName().startsWith("java.")) {
                return Collections.emptyList();
            }
            List<Field> fields = new ArrayList<>();
            for (Field field : ReflectUtil.getFields(t)) {
                if (field.getType() == String.class && field.isAnnotationPresent(EncryptField.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            return fields.isEmpty() ? Collections.emptyList() : fields;
        });
    }

    private record PlainValue(Object owner, Field field, String value) {
    }
}
