/*
 * Lists the company's in-memory "CheckRecordFile" records dated within the range, sorted by
 * checkDate.
 */
package cn.belrilia.stubs.provider.hfi;

import cn.belrilia.services.hfi.api.pojo.vo.CheckFileVo;
import cn.belrilia.services.hfi.api.service.ICheckRecordFileService;
import cn.belrilia.stubs.provider.Store;
import org.apache.dubbo.config.annotation.DubboService;

import java.time.LocalDateTime;
import java.util.List;

import static cn.belrilia.stubs.provider.Store.*;

/** Stand-in for the check-record files of the maker's harmful-factor check program: "CheckRecordFile" records (cid, checkDate). */
@DubboService
public class CheckRecordFileServiceImpl implements ICheckRecordFileService {
    private final Store store;

    public CheckRecordFileServiceImpl(Store store) {
        this.store = store;
    }

    @Override
    public List<CheckFileVo> queryCheckFileVos(Long cid, LocalDateTime begin, LocalDateTime end) {
        return list(store.all("CheckRecordFile").filter(r -> eq(cid, r.get("cid")) && between(t(r, "checkDate"), begin, end)).sorted(byDate("checkDate")), CheckFileVo.class);
    }
}
