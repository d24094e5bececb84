/*
 * Holds one module's display name and operation count for ActiveCompany.moduleList.
 */
package cn.belrilia.modules.common.model;

import cn.belrilia.modules.common.enums.HospitalModuleEnum;

import java.io.Serializable;

import lombok.Data;

/**
 * 对各个模块使用情况信息进行储存
 *
 */

@Data
public class ModuleInformation implements Serializable {
    /**
     * 模块名称
     */
    private String moduleName;

    /**
     * 模块操作次数
     */
    private Integer moduleOperationTotal;

    private static final long serialVersionUID = 1L;

    public ModuleInformation() {
    }

    /**
     * Copies only the display name, dropping the enum's byte code; a null module throws
     * NullPointerException, while a null count is kept.
     */
    public ModuleInformation(HospitalModuleEnum module,Integer count){
        this.moduleName = module.getModuleName();
        this.moduleOperationTotal = count;
    }


}
