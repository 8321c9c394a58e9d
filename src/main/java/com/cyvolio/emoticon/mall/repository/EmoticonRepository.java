/*
 * Spring Data repository for Emoticon rows keyed by Long id, with paging and sorting.
 */
package com.cyvolio.emoticon.mall.repository;

import com.cyvolio.emoticon.mall.domain.Emoticon;

import org.springframework.data.repository.PagingAndSortingRepository;

public interface EmoticonRepository extends PagingAndSortingRepository<Emoticon, Long> {
}
