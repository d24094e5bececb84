package cn.belrilia.modules.health.supervise.utils.hccheckplan;

import cn.hutool.core.bean.BeanUtil;

/**
 * 编辑数据复制
 */
public class EditDataUtil {

    /**
     * Copies the same-named properties of source onto target and returns target.
     */
    public static Object copy(Object source, Object target) {
        BeanUtil.copyProperties(source, target);
        return target;
    }
}
