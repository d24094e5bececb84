/*
 * Base for configuration classes; each subclass gets a logger named after its runtime class.
 */
package cn.belrilia.modules.platform.core.framework.bootstrap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 配置类基类
 */
public abstract class BaseConfiguration {

    protected final Logger logger = LoggerFactory.getLogger(getClass());
}
