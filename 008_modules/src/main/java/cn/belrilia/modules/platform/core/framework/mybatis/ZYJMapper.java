package cn.belrilia.modules.platform.core.framework.mybatis;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;

/**
 * Base mapper of the data-centre program (009) and the platform parts. It is the same tk.mybatis
 * mapper as {@link HSEMapper}, under the name those parts use, so their services can build on the
 * same generic service and a mapper scan with either marker finds them.
 */
public interface ZYJMapper<T> extends HSEMapper<T> {
}
