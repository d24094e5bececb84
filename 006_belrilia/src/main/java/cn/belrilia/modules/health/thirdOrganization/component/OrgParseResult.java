package cn.belrilia.modules.health.thirdOrganization.component;

import cn.belrilia.modules.health.thirdOrganization.model.org.OrgUpdateDto;
import cn.belrilia.modules.health.thirdOrganization.model.org.ParseError;

import java.util.List;

import lombok.Data;

/**
 * @Description : 机构信息导入解析结果对象
 */
@Data
public class OrgParseResult {

    //是否解析成功
    private Boolean success;

    //汇总错误信息
    private List<ParseError> errors1;

    //机构字段错误信息
    private List<ParseError> errors2;

    //机构服务字典字段错误信息
    private List<ParseError> errors3;

    //功能解析成功后的数据源
    private List<OrgUpdateDto> orgList;
}
