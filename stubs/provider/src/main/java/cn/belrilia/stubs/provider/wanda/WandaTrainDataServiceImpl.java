package cn.belrilia.stubs.provider.wanda;

import cn.belrilia.services.wanda.api.entity.WandaTrainData;
import cn.belrilia.services.wanda.api.service.IWandaTrainDataService;
import cn.belrilia.stubs.provider.Store;
import org.apache.dubbo.config.annotation.DubboService;

import java.util.List;

import static cn.belrilia.stubs.provider.Store.*;

/** Stand-in for the training data of the maker's data-exchange program ("WandaTrainData" records). */
@DubboService
public class WandaTrainDataServiceImpl implements IWandaTrainDataService {
    private final Store store;

    public WandaTrainDataServiceImpl(Store store) {
        this.store = store;
    }

    @Override
    public List<WandaTrainData> listByCertNum(List<String> certNums) {
        return list(store.all("WandaTrainData").filter(r -> sin(certNums, r.get("certNum"))), WandaTrainData.class);
    }
}
