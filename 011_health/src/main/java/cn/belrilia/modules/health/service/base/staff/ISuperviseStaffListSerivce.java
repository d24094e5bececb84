/*
 * Exposes a single call that takes no arguments and returns nothing.
 */
package cn.belrilia.modules.health.service.base.staff;

public interface ISuperviseStaffListSerivce {

    void refreshSuperviseStaffs();
}
