/*
 * Spring Data repository for emoticon tags, with only the inherited CRUD and paging methods.
 */
package com.cyvolio.emoticon.mall.repository;

import com.cyvolio.emoticon.mall.domain.EmoticonTag;

import org.springframework.data.repository.PagingAndSortingRepository;

public interface EmoticonTagRepository extends PagingAndSortingRepository<EmoticonTag, Long> {
}
