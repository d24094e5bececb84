package cn.belrilia.services.hfi.api.pojo.vo;

import lombok.Data;

import java.io.Serializable;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
@Data
public class HarmFactorCheckResultVo implements Serializable {
    private String resultNo;
    private String targetName;
    private String unit;
    private Integer checkValueType;
    private String checkValue;
    private Integer checkValueRangeType;
    private String checkValueMin;
    private String checkValueMax;
}
