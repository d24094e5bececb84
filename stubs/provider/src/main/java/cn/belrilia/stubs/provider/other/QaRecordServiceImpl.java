package cn.belrilia.stubs.provider.other;

import cn.belrilia.modules.common.IQaRecordService;
import cn.belrilia.modules.common.model.QaRecord;
import cn.belrilia.stubs.provider.Store;
import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import org.apache.dubbo.config.annotation.DubboService;

import java.util.*;
import java.util.function.Function;

import static cn.belrilia.stubs.provider.Store.*;

/**
 * Stand-in for the question-and-answer records of the maker's assistant program: "QaRecord" records (the QaRecord
 * fields). The programs store questions; the answers come from that program (here: loaded through IStubDataService).
 * The members that no program calls throw.
 */
@DubboService
public class QaRecordServiceImpl implements IQaRecordService {
    static final String K = "QaRecord";
    private final Store store;

    public QaRecordServiceImpl(Store store) {
        this.store = store;
    }

    /** The newest record of the business and type. */
    @Override
    public QaRecord getByBusinessId(String businessId, String type) {
        return to(latest(store.all(K).filter(r -> businessId != null && eq(businessId, r.get("businessId")) && eq(type, r.get("type"))), "createTime")
                .orElse(null), QaRecord.class);
    }

    /** The answered records of the companies and type, without those of the business ids already used. */
    @Override
    public List<QaRecord> listByType(List<Long> cids, String type, List<String> usedBusinessIds) {
        return Store.list(store.all(K).filter(r -> sin(cids, r.get("cid")) && eq(type, r.get("type")) && !sin(usedBusinessIds, r.get("businessId"))
                && StrUtil.isNotBlank(r.getString("answerContent"))).sorted(byDate("createTime")), QaRecord.class);
    }

    /** Stores the records and returns them with their ids. */
    @Override
    public List<QaRecord> insertList(List<QaRecord> qaRecords) {
        qaRecords.forEach(q -> q.setId(store.put(K, q).getLong("id")));
        return qaRecords;
    }

    @Override
    public void updateAnswerQaRecord(List<Long> ids) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean saveBatch(Collection<QaRecord> entityList, int batchSize) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean saveOrUpdateBatch(Collection<QaRecord> entityList, int batchSize) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean updateBatchById(Collection<QaRecord> entityList, int batchSize) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean saveOrUpdate(QaRecord entity) {
        throw new UnsupportedOperationException();
    }

    @Override
    public QaRecord getOne(Wrapper<QaRecord> queryWrapper, boolean throwEx) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Optional<QaRecord> getOneOpt(Wrapper<QaRecord> queryWrapper, boolean throwEx) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, Object> getMap(Wrapper<QaRecord> queryWrapper) {
        throw new UnsupportedOperationException();
    }

    @Override
    public <V> V getObj(Wrapper<QaRecord> queryWrapper, Function<? super Object, V> mapper) {
        throw new UnsupportedOperationException();
    }

    @Override
    public BaseMapper<QaRecord> getBaseMapper() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Class<QaRecord> getEntityClass() {
        return QaRecord.class;
    }
}
