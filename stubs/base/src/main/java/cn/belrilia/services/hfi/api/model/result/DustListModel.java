package cn.belrilia.services.hfi.api.model.result;

import cn.belrilia.services.hfi.api.model.BaseResultListMode;
import lombok.Data;
import lombok.EqualsAndHashCode;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
@Data
@EqualsAndHashCode(callSuper = true)
public class DustListModel extends BaseResultListMode {
    private String totalResult;
    private String respResult;
}
