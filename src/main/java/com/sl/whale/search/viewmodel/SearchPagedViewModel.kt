package com.sl.whale.search.viewmodel

import com.selvanix.music.common.service.paging.PagedListViewModel

/**
 * Base for the paged search lists that share the searched flag.
 */
abstract class SearchPagedViewModel<Request, Reponse, Any> : PagedListViewModel<Request, Reponse, Any>() {
    // When set, the first page is built without its title row
    var searched: Boolean = false
}
