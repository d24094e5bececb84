package cn.belrilia.services.wanda.api.service;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
public interface IWandaHcItemsService {
}
