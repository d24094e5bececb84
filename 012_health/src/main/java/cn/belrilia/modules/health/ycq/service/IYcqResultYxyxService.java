/*
 * Declares batch insert of YcqResultYxyx rows, plus removal and list lookup by a single visit
 * string.
 */
package cn.belrilia.modules.health.ycq.service;

import cn.belrilia.modules.health.ycq.entity.YcqResultYxyx;

import java.util.List;

public interface IYcqResultYxyxService {

    void addList( List<YcqResultYxyx> ycqResultYxyxList);

    void del( String yjzlsh);

    List<YcqResultYxyx> getYcqResult(String jzlsh);
}
