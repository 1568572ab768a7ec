package com.galvino.launch.utility.view

import com.galvino.launch.data.models.Optional
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable

/** One fetch of the query results. */
fun Query.toFlowable(): Flowable<QuerySnapshot> = Observable.create(FirestoreQueryObservable(this)).toFlowable(BackpressureStrategy.LATEST)

/** Live snapshots of the query results. */
fun Query.observe(): Flowable<QuerySnapshot> = Observable.create(QueryListenerObservable(this)).toFlowable(BackpressureStrategy.LATEST)

/** One fetch of the document. */
fun DocumentReference.getAsFlowable(): Flowable<DocumentSnapshot> = Observable.create(FirestoreDocumentObservable(this)).toFlowable(BackpressureStrategy.LATEST)

/** Live snapshots of the document. */
fun DocumentReference.observe(): Flowable<DocumentSnapshot> = Observable.create(DocumentListenerObservable(this)).toFlowable(BackpressureStrategy.LATEST)

/** The signed-in user on every auth state change. */
fun FirebaseAuth.observe(): Flowable<Optional<FirebaseUser>> = Observable.create(FirebaseAuthObservable(this)).toFlowable(BackpressureStrategy.LATEST)

/** The task's result, if any, then completion. */
fun <T> Task<T>.toFlowable(): Flowable<T> = Observable.create(TaskObservable(this)).toFlowable(BackpressureStrategy.BUFFER)
