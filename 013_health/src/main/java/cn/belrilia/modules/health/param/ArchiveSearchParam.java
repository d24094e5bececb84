package cn.belrilia.modules.health.param;

import java.io.Serializable;

import lombok.Data;

@Data
public class ArchiveSearchParam implements Serializable {
    private Long cid;
    private Boolean isComplete;
    private String iscompliance;
    private String searchName;
    private String workStaffIdCardList;
    private String searchNameEncrypt;

    private static final long serialVersionUID = 1L;
}
