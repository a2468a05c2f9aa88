/*
 * Gives a presenter a paging engine. The constructor builds a PagingHelper whose two hooks call
 * back into this presenter's abstract createObservable and doTransformInBackground. A subclass
 * therefore only says how to request one page and how to turn a response into a PagingEntity. The
 * submit, retry and refresh methods pass straight through to that helper.
 */
package com.selvanix.music.common.service.paging;

import com.selvanix.music.uibase.mvp.BasePresenter;
import com.selvanix.music.uibase.mvp.IView;

import io.reactivex.Observable;

/**
 * @param <PARAM> 网络请求参数
 * @param <Response> 网络请求返回的对象
 * @param <V> view回调接口
 */
public abstract class PagingPresenter<PARAM, Response, PO, V extends IView> extends BasePresenter<V> {
    public PagingHelper<PARAM, Response, PO> pagingHelper;

    public PagingPresenter(V view) {
        super(view);

        // The anonymous helper calls through PagingPresenter.this, so its hooks reach the
        // subclass's implementations.
        pagingHelper = new PagingHelper<PARAM, Response, PO>(this) {
            @Override
            public Observable<Response> createObservable(PARAM param, int page, int pageSize) {
                return PagingPresenter.this.createObservable(param, page, pageSize);
            }

            @Override
            public PagingEntity<PO> doTransformInBackground(Response response) {
                return PagingPresenter.this.doTransformInBackground(response);
            }
        };
    }

    public void submit() {
        // Submits with a null parameter, so createObservable receives param == null.
        pagingHelper.submit(null);
    }

    public void submit(PARAM param) {
        pagingHelper.submit(param);
    }
    public void retry() {
        pagingHelper.retry();
    }
    public void refresh() {
        pagingHelper.refresh();
    }

    /**
     * 根据请求参数与分页参数，构造网络请求
     */
    public abstract Observable<Response> createObservable(PARAM param, int pageIndex, int pageSize);

    public abstract PagingEntity<PO> doTransformInBackground(Response response);

}
