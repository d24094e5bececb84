package cn.belrilia.stubs.provider;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import org.apache.dubbo.config.annotation.DubboService;

import java.util.ArrayList;

/** Stand-in for the maker's other programs: loading and reading their records (see {@link IStubDataService}). */
@DubboService
public class StubDataServiceImpl implements IStubDataService {
    private final Store store;

    public StubDataServiceImpl(Store store) {
        this.store = store;
    }

    @Override
    public int put(String kind, String json) {
        Object v = JSON.parse(json);
        JSONArray a = v instanceof JSONArray arr ? arr : JSONArray.of(v);
        a.forEach(o -> store.put(kind, (JSONObject) o));
        return a.size();
    }

    @Override
    public String list(String kind) {
        return JSON.toJSONString(new ArrayList<>(store.of(kind).values()), Store.FMT);
    }

    @Override
    public int clear(String kind) {
        int n = store.of(kind).size();
        store.of(kind).clear();
        return n;
    }
}
