/*
 * Appends a batch of append parameters and returns a list of Long values.
 */
package cn.belrilia.modules.health.bx.service;

import cn.belrilia.modules.health.bx.param.BxJdAppendParam;

import java.util.List;

public interface IBxJdService {

    List<Long> appendData(List<BxJdAppendParam> list);
}
