/*
 * Declares batch insert of YcqResultSys rows, plus removal and list lookup by a single visit
 * string.
 */
package cn.belrilia.modules.health.ycq.service;

import cn.belrilia.modules.health.ycq.entity.YcqResultSys;

import java.util.List;

public interface IYcqResultSysService {

    void addList( List<YcqResultSys> ycqResultSysList);

    void del( String yjzlsh);

    List<YcqResultSys> getYcqResult(String jzlsh);
}
