/*
 * Looks up staff records by ID card number and returns one record per staff id. The number is
 * encrypted before the mapper query. The rows are grouped by getStaffId, and getValidStaffIdModel
 * reduces each group, preferring a record whose status is not 2.
 */
package cn.belrilia.modules.health.service.app.serviceimp;

import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.health.dao.app.StaffMapper;
import cn.belrilia.modules.health.service.app.model.StaffIdModel;
import cn.belrilia.modules.health.service.app.service.IStaffService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;

@DubboService
public class StaffServiceImp implements IStaffService {
	@Autowired
	private StaffMapper staffMapper;

	@Override
	public List<StaffIdModel> getStaffByIdCard(String idCard) {
		// The mapper gets the encrypted form of the ID card, not the caller's plain value.
		idCard = SpringEncryptUtils.encrypt(idCard);
		List<StaffIdModel> list = staffMapper.getStaffByIdCard(idCard);
		Map<Long, List<StaffIdModel>> map = new HashMap<>();
		for (StaffIdModel staffIdModel : list) {
			List<StaffIdModel> staffIdModels = map.computeIfAbsent(staffIdModel.getStaffId(), k -> {
				return new ArrayList<>();
			});
			staffIdModels.add(staffIdModel);
		}
		List<StaffIdModel> rList = new ArrayList<>();
		// The result order follows HashMap iteration over staff ids, not the mapper's row order.
		for (Map.Entry<Long, List<StaffIdModel>> entry : map.entrySet()) {
			rList.add(getValidStaffIdModel(entry.getValue()));
		}
		return rList;
	}

	private StaffIdModel getValidStaffIdModel(List<StaffIdModel> list) {
		// A group is never empty, because each list is created only when a row is added to it.
		if (list.size() == 1) {
			return list.get(0);
		} else {
			StaffIdModel model = null;
			// Returns the first record whose status is not 2, so getStatus must be non-null. If
			// every record has status 2, the one with the latest leave time is kept. For two such
			// records, with earlier and later leave times, the later one wins. A null leave time
			// on either side skips the comparison.
			for (StaffIdModel staffIdModel : list) {
				if (!staffIdModel.getStatus().equals(2)) {
					return staffIdModel;
				}
				if (staffIdModel.getStatus().equals(2)) {
					if (model == null) {
						model = staffIdModel;
					}
					if (model.getLeaveTime() != null && staffIdModel.getLeaveTime() != null) {
						if (model.getLeaveTime().compareTo(staffIdModel.getLeaveTime()) < 0) {
							model = staffIdModel;
						}
					}

				}
			}
			return model;
		}
	}

}
