/*
 * Parameter object wrapping the list of company item-data entities to save, with Lombok-generated
 * accessors.
 */
package cn.belrilia.modules.health.compliance.vo;

import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * <b style="color:red;">
 * 指标数据保存参数
 * </b>
 */
@Data
public class SaveItemDataParam implements Serializable {

    List<ComplianceCompanyItemdata> itemdata;
}
