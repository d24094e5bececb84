package cn.belrilia.services.wanda.api.entity;

import lombok.Data;

import java.io.Serializable;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
@Data
public class WandaHealthCard implements Serializable {
    private String sourceId;
    private String creditCode;
    private String idcardCode;
    private String bodyCheckType;
    private String checkTime;
    private String writeDate;
    private String otherJobName;
    private Byte isRepeated;
}
