/*
 * Declares one harm-declaration check taking a company id and an int plan year.
 */
package cn.belrilia.modules.health.service.work.check;

import cn.belrilia.modules.health.vo.work.check.CheckHarmDeclareVO;

public interface IPhcPhysicalCheckHarmDeclareService {
    CheckHarmDeclareVO harmDeclareCheck(Long cid, int planYear);
}
