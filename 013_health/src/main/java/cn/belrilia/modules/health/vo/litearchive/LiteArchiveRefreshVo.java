/*
 * Bundles the LiteArchive entities to add and those refreshed into one serializable result with
 * Lombok-generated accessors.
 */
package cn.belrilia.modules.health.vo.litearchive;

import cn.belrilia.modules.health.entity.litearchive.LiteArchive;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 刷新后的信息
 */
@Data
public class LiteArchiveRefreshVo implements Serializable {

    List<LiteArchive> needAddList = new ArrayList<>();

    List<LiteArchive> refreshLiteArchives = new ArrayList<>();

    /**
     * Only constructor, so callers must pass both lists, which replace the empty defaults, null
     * included.
     */
    public LiteArchiveRefreshVo(List<LiteArchive> needAddList, List<LiteArchive> refreshLiteArchives) {
        this.needAddList = needAddList;
        this.refreshLiteArchives = refreshLiteArchives;
    }
}
