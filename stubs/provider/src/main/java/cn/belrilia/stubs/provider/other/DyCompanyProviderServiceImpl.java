package cn.belrilia.stubs.provider.other;

import cn.belrilia.dy.dy.provider.IDyCompanyProviderService;
import cn.belrilia.stubs.provider.Store;
import com.alibaba.fastjson2.JSONObject;
import org.apache.dubbo.config.annotation.DubboService;

import java.util.List;

/** Stand-in for the company service of the maker's other supervision program: "DyCompany" records (id = cid, isStore). */
@DubboService
public class DyCompanyProviderServiceImpl implements IDyCompanyProviderService {
    private final Store store;

    public DyCompanyProviderServiceImpl(Store store) {
        this.store = store;
    }

    @Override
    public void updateIsStoreSet0(List<Long> cids) {
        cids.forEach(c -> store.put("DyCompany", JSONObject.of("id", c, "cid", c, "isStore", 0, "updateDate", Store.now())));
    }
}
