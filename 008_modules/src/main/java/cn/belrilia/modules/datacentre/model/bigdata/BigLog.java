package cn.belrilia.modules.datacentre.model.bigdata;

import cn.belrilia.modules.common.enums.BigLogBusinessModuleEnum;

import com.sx.log.enums.ActionTypeEnum;
import com.sx.log.enums.UserRoleEnum;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @className BigLog
 */

@Target({ElementType.METHOD})
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface BigLog {
    /**
     * 用户角色
     * @return
     */
    UserRoleEnum userRole() ;

    /**
     * 动作类型/操作类型
     * 详见 ActionTypeEnum.java
     * @return
     */
    ActionTypeEnum actionType();


    /**
     * 业务页面类型
     * 详见 BigLogBusinessModuleEnum.java
     * @return
     */
    BigLogBusinessModuleEnum businessModule() default BigLogBusinessModuleEnum.module0;

    /**
     * 业务id当前请求参数名
     * @return
     */
    String businessIdParamName() default "id";


}
