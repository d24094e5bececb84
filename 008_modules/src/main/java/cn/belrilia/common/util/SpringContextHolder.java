/*
 * Spring registers this component and calls setApplicationContext at startup, which stores the
 * context in a static field. The static getBean methods then read that field, so code that is not
 * itself a bean can fetch beans. Calls made before that callback find the field null and throw
 * NullPointerException.
 */
package cn.belrilia.common.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 以静态变量保存Spring ApplicationContext, 可在任何代码任何地方任何时候取出Bean
 */
@Component
public class SpringContextHolder implements ApplicationContextAware {

    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        SpringContextHolder.applicationContext = context;
    }

    /**
     * 从静态变量applicationContext中取得Bean, 自动转型为所赋值对象的类型
     */
    @SuppressWarnings("unchecked")
    public static <T> T getBean(String name) {
        // The unchecked cast is only checked where the caller assigns the result, so a wrong
        // target type shows up there as a ClassCastException.
        return (T) applicationContext.getBean(name);
    }

    /**
     * 从静态变量applicationContext中取得Bean, 自动转型为所赋值对象的类型
     */
    public static <T> T getBean(Class<T> requiredType) {
        // Spring throws if no bean, or more than one bean, matches the type.
        return applicationContext.getBean(requiredType);
    }
}
