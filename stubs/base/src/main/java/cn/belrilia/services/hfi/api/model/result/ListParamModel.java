package cn.belrilia.services.hfi.api.model.result;

import lombok.Data;

import java.io.Serializable;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
@Data
public class ListParamModel implements Serializable {
    private Long checkId;
    private Long itemId;
    private String judgeResult;
    private Boolean isValid;
}
