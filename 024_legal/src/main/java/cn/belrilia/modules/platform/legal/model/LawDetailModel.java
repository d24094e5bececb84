/*
 * Adds the user's log record to the base law fields; Lombok's default equals and hashCode here
 * ignore the inherited fields.
 */
package cn.belrilia.modules.platform.legal.model;

import cn.belrilia.modules.platform.legal.entity.StandardLawUserLog;

import io.swagger.annotations.ApiModel;
import lombok.Data;

@Data
@ApiModel("法律法规详情model")
public class LawDetailModel extends LawBaseModel {
    private static final long serialVersionUID = 7809862919189528362L;

    private StandardLawUserLog lawUserLog;
}
