/*
 * Declares a lookup that returns StaffIdModel records for a personId string.
 */
package cn.belrilia.modules.health.service.app.service;

import cn.belrilia.modules.health.service.app.model.StaffIdModel;

import java.util.List;

public interface IStaffService {
    List<StaffIdModel> getStaffByIdCard(String personId);
}
