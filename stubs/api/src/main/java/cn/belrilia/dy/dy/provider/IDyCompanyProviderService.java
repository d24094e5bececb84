package cn.belrilia.dy.dy.provider;

import java.util.List;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
public interface IDyCompanyProviderService {
    void updateIsStoreSet0(List<Long> cids);
}
