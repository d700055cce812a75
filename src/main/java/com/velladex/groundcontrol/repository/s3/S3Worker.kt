/*
 * Moves files between the device and S3 using short-lived credentials fetched for each operation:
 * it uploads flight-log images, checklists and gzipped logs, and downloads checklist and profile
 * templates into per-user folders under the app data directory. Every operation asks getTempCreds
 * for credentials tied to an Actions value and turns them into an AmazonS3Client. It then asks
 * separately for the bucket and prefix of the same action. Network work runs on the io scheduler,
 * and each top-level subscription is added to one CompositeDisposable that disposeAll clears. The
 * tenant template fetchers list the tenant prefix and fall back to the platform defaults when that
 * prefix holds no objects.
 */
package com.velladex.groundcontrol.repository.s3

import android.content.Context
import android.util.Log
import com.amazonaws.auth.BasicSessionCredentials
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.S3ClientOptions
import com.amazonaws.services.s3.model.ListObjectsV2Request
import com.amazonaws.services.s3.model.ListObjectsV2Result
import com.amazonaws.services.s3.model.ObjectMetadata
import com.amazonaws.services.s3.model.PutObjectRequest
import com.velladex.groundcontrol.EndpointConfig
import com.velladex.groundcontrol.api.util.Actions
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.api.TempCredentialsBody
import com.velladex.groundcontrol.api.credentials.S3Description
import com.velladex.groundcontrol.api.credentials.TempCredentialsResponse
import com.velladex.groundcontrol.service.AuthLocationService
import com.velladex.groundcontrol.auth.AuthRepository
import com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.ChecklistView
import com.velladex.groundcontrol.util.FileCleaner
import com.velladex.groundcontrol.util.prefs.AppPreferences
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.apache.commons.io.FileUtils
import java.io.File
import java.util.concurrent.Callable
import javax.inject.Inject

class S3Worker constructor
    (private val context: Context) : PhotoUploader {

    @Inject
    lateinit var sharedPreferencesModule: AppPreferences

    @Inject
    lateinit var apiInterface: AuthLocationService

    @Inject
    lateinit var apiUserRepository: AuthRepository

    private val logTag = S3Worker::class.java.simpleName
    // Holds the subscription of every top-level operation started by this worker, so disposeAll
    // can stop all of them at once.
    private val disposables = CompositeDisposable()

    init {
        // Fills the three @Inject fields during construction. They are lateinit, so reading any of
        // them before this ran would throw UninitializedPropertyAccessException.
        GroundControlApplication.graph.inject(this)
    }

    // With a valid token it requests credentials directly. Otherwise the request is chained after
    // a token refresh and uses the refreshed token. The user is read once, before the refresh, so
    // the same tenant uid is sent either way.
    fun getTempCreds(action: Actions): Single<TempCredentialsResponse> {
        val user = apiUserRepository.getSession()
        return if(apiUserRepository.isTokenValid()) {
            val token = user.tokens.idToken
            apiInterface.getTempCredentials(token, TempCredentialsBody(action.actionName, user.tenantUid))
        } else{
            // disposeAll is handed to refreshToken as its callback. Whenever AuthRepository
            // invokes it, every subscription this worker is tracking is cleared.
            apiUserRepository.refreshToken{
                disposeAll()
            }.flatMap{
                // The token emitted by the refresh replaces the stale idToken for this request.
                val token = it
                apiInterface.getTempCredentials(token, TempCredentialsBody(action.actionName, user.tenantUid))
            }
        }
    }

    private fun getAmazonS3Client(actions: Actions): Single<AmazonS3Client>? {
        // Without a session no credential request is made and null is returned. Callers chain with
        // ?., so the operation silently does nothing and none of their error consumers run.
        if(!apiUserRepository.hasSession()) return null
        return getTempCreds(actions)
            .map { buildAmazonS3Client(it) }
    }

    // Builds a client that is always set to US_EAST_1. When EndpointConfig.localBaseUrl is set,
    // requests go to that endpoint with path-style addressing, which puts the bucket in the URL
    // path rather than in the host name.
    private fun buildAmazonS3Client(response: TempCredentialsResponse): AmazonS3Client {
        val basicSessionCredentials = buildBasicCredentials(response)
        val amazonS3Client = AmazonS3Client(basicSessionCredentials)
        amazonS3Client.setRegion(Region.getRegion(Regions.US_EAST_1))
        // Set after the region, which would reset the endpoint
        EndpointConfig.localBaseUrl?.let {
            amazonS3Client.setEndpoint(it)
            amazonS3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build())
        }
        return amazonS3Client
    }

    private fun buildBasicCredentials(response: TempCredentialsResponse): BasicSessionCredentials {
        return BasicSessionCredentials(
            response.credentials.accessKeyId,
            response.credentials.secretAccessKey,
            response.credentials.sessionToken)
    }

    private fun getS3Target(response: TempCredentialsResponse): S3Description = response.s3Description

    // Resolves a checklist template key to <dataDir>/app/<email>/checkList/templates/<key>, so
    // each user's templates stay in a separate folder. With no stored user, the folder name
    // unknownUser is used instead of an email.
    private fun getChecklistTemplateFile(key: String): File {
        val email = if (sharedPreferencesModule.getUser() == null) {
            "unknownUser"
        } else {
            sharedPreferencesModule.getUser()!!.email
        }
        var directory = File(context.applicationInfo.dataDir + "/app/" + email + "/checkList/templates")
        if (!directory.exists()) {
            // mkdirs creates every missing parent as well. Any subfolders inside the key are not
            // created here; FileUtils.copyInputStreamToFile creates them when the file is written.
            directory.mkdirs()
        }
        return templateFile(directory, key)
    }

    // Same layout as the checklist folder, but under profile/templates.
    private fun getProfileTemplateFile(key: String): File {
        val email = if (sharedPreferencesModule.getUser() == null) {
            "unknownUser"
        } else {
            sharedPreferencesModule.getUser()!!.email
        }
        var directory = File(context.applicationInfo.dataDir + "/app/" + email + "/profile/templates")
        if (!directory.exists()) {
            directory.mkdirs()
        }
        return templateFile(directory, key)
    }

    // Keeps every target inside the template directory. With directory /d, the key a/b.json gives
    // /d/a/b.json and is accepted, while ../x.json resolves to /x.json, fails the prefix check and
    // throws. Appending the separator also rejects a sibling folder such as /d2.
    private fun templateFile(directory: File, key: String): File {
        val file = File(directory, key)
        if (!file.canonicalPath.startsWith(directory.canonicalPath + File.separator)) {
            throw IllegalArgumentException("Template key outside of template folder: $key")
        }
        return file
    }

    // Calls getTempCreds a second time, so bucket and prefix come from their own credential
    // response rather than from the one used to build the client.
    private fun getDescriptionFor(actions: Actions): Single<S3Description> {
        return getTempCreds(actions)
            .map { getS3Target(it) }
    }

    private fun disposeAll() {
        // clear disposes every tracked subscription but leaves the container usable, so later
        // operations can still add to it.
        disposables.clear()
    }

    // Uploads one flight-log image. The client Single must succeed first; only then is the bucket
    // description requested and the upload performed inside that inner consumer.
    override fun uploadFile(file: File) {
        val action = Actions.FLIGHT_LOG_IMAGE
        getAmazonS3Client(action)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(Consumer<AmazonS3Client> { client ->
            getDescriptionFor(action).subscribeOn(Schedulers.io())?.subscribe(Consumer<S3Description> {
                val fCParentFile = file.parentFile
                val name = fCParentFile.name
                // The key keeps the image's parent folder name. With prefix p and file
                // /x/flight42/img.jpg, the key is p/flight42/img.jpg.
                val s3Key = it.prefix + "/" + name + "/" + file.name
                val putObjectRequest = PutObjectRequest(it.bucket, s3Key, file)
                val metadata = ObjectMetadata()
                metadata.setHeader("Content-Type", "image/jpg")
                putObjectRequest.setMetadata(metadata)
                try {
                    // If putObject throws, the error is only logged and archiveFile is skipped, so
                    // the local image is left where it was.
                    client.putObject(putObjectRequest)
                    // The file has been uploaded, so it can be cleaned up
                    FileCleaner.archiveFile(file)
                }catch (ex:Exception){
                    Log.e("ERROR","Error when uploadPhoto 1 "+ex.message)
                }
            }, Consumer<Throwable> { Log.e("ERROR","Error when uploadPhoto 2 "+it.message) })
        }, PhotoUploadErrorLogger)?.let {
            disposables.add(it)
        }
    }

    // Uploads a checklist file. zip waits for both the client and the bucket description, then
    // ChecklistUploader does the upload on the io scheduler. The result reaches checklistView on
    // success or callback on failure, both on the main thread.
    override fun uploadPhotoWithCallback(file: File, checklistView: ChecklistView?, callback: UploadCallback?){
        val actions = Actions.TENANT_CHECKLIST
        val amazonS3EncryptionClientObservable = getAmazonS3Client(actions)
        val s3DescriptionObservable = getDescriptionFor(actions)
        val uploadCheckList = ChecklistUploader(file)
        // Without a session nothing is subscribed, so neither checklistView nor callback hears
        // anything.
        amazonS3EncryptionClientObservable?.let { amazonS3Client ->
            Single.zip(
                amazonS3Client,
                s3DescriptionObservable,
                uploadCheckList)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ChecklistUploadSuccessConsumer(checklistView), ChecklistUploadErrorConsumer(callback))
                .let { disposables.add(it) }
        }
    }

    class ChecklistUploader(private val file: File):
        BiFunction<AmazonS3Client, S3Description, Any> {
        override fun apply(amClient: AmazonS3Client, desc: S3Description): Any {
            amClient.putObject(PutObjectRequest(
                desc.bucket,
                desc.prefix + "/" + file.name,
                file))
            val delete = file.delete()
            Log.d("Done","Upload checklist is done.")
            Log.d("Done","uploadCheckList file " + file.absoluteFile + " has been deleted " + delete)
            // RxJava 2 does not allow null values, so a placeholder object stands in for the
            // result.
            return Any()
        }
    }

    // Called only on success; it tells the view to refresh its checklists. callback is not invoked
    // on this path.
    class ChecklistUploadSuccessConsumer(private val checklistView: ChecklistView?):Consumer<Any>{
        override fun accept(o: Any?) {
            checklistView?.onChecklistUploaded()
            Log.d("Done","Upload checklist is finished. Need to update checklist.")
        }
    }

    // Any failure, whether getting credentials, getting the description or uploading, ends here.
    // It logs the failure and then calls onComplete on the callback.
    class ChecklistUploadErrorConsumer(private val callback: UploadCallback?):Consumer<Throwable>{
        override fun accept(ex: Throwable?) {
            Log.e("ERROR","Error when uploadCheckList "+ex?.message)
            callback?.onComplete()
        }
    }

    // Uploads a log file and then deletes the local copy, using FLIGHT_LOG credentials and the
    // same zip pattern as the checklist upload.
    override fun deleteFile(file: File) {
        val actions = Actions.FLIGHT_LOG
        val amazonS3EncryptionClientObservable = getAmazonS3Client(actions)
        val s3DescriptionObservable = getDescriptionFor(actions)
        Log.d(logTag,"Upload log uploadLog")
        amazonS3EncryptionClientObservable?.let { amazonS3Client ->
            Log.d(logTag,"Upload log uploadLog amazon s3 client is not null")
            Single.zip(
                amazonS3Client,
                s3DescriptionObservable,
                BiFunction<AmazonS3Client, S3Description, Any> { amClient, desc ->
                    val s3Key = desc.prefix + "/" + file.nameWithoutExtension + ".gz"
                    // The key swaps the file's last extension for .gz. For example, a.b.txt under
                    // prefix p becomes p/a.b.gz.
                    val putObjectRequest = PutObjectRequest(desc.bucket, s3Key, file)
                    val metadata = ObjectMetadata()
                    metadata.setHeader("Content-Type", "application/gzip")
                    metadata.setHeader("Accept-Encoding", "gzip")
                    amClient.putObject(putObjectRequest)
                    // Reached only after putObject returned, so a failed upload keeps the local
                    // file. The deletion result is ignored.
                    file.delete()
                    Log.d(logTag,"Upload log upload log is finished and file has been deleted.")
                    Any()
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Any> {
                    Log.d(logTag,"Upload log Upload log is finished,")
                }, Consumer<Throwable> {
                    Log.d(logTag,"Upload log error when upload log " + it.message)
                }).let { disposables.add(it) }
        }
    }

    // Fetches a client for TENANT_PROFILE_TEMPLATES and starts downloadTenantProfileTemplates with
    // it. That method builds its own second client, and the client passed from here is the one it
    // uses for listing.
    override fun releaseResources(){
        getAmazonS3Client(Actions.TENANT_PROFILE_TEMPLATES)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(Consumer<AmazonS3Client> {
            downloadTenantProfileTemplates(it)
        }, ProfileErrorLogger)?.let { disposables.add(it) }
    }

    object ProfileErrorLogger:Consumer<Throwable>{
        override fun accept(t: Throwable?) {
            Log.e("ERROR","Error when getProfile ${t?.message}")
        }
    }

    // Fetches a client for TENANT_CHECKLIST_TEMPLATE and starts downloadTenantChecklist with it,
    // following the same two-client pattern as releaseResources.
    override fun cancelUploads(){
        getAmazonS3Client(Actions.TENANT_CHECKLIST_TEMPLATE)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(Consumer<AmazonS3Client> {
            downloadTenantChecklist(it)
        }, CheckListErrorLogger)?.let { disposables.add(it) }
    }

    object CheckListErrorLogger:Consumer<Throwable>{
        override fun accept(t: Throwable?) {
            Log.e("ERROR","Error when getCheckList ${t?.message}")
        }
    }

    object PhotoUploadErrorLogger: Consumer<Throwable> {
        override fun accept(ex: Throwable?) {
            Log.e("ERROR","Error when uploadPhoto 3 "+ex?.message)
        }
    }

    // Downloads the platform checklist templates. The listing goes through the amazonS3Client
    // parameter, while each object is fetched with the client built here from PLATFORM_CHECKLIST
    // credentials.
    fun downloadDefaultChecklists(amazonS3Client: AmazonS3Client){
        val actions = Actions.PLATFORM_CHECKLIST
        getAmazonS3Client(actions)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(Consumer<AmazonS3Client> { s3Client ->
                getDescriptionFor(actions)
                    .subscribeOn(Schedulers.io())?.subscribe(Consumer<S3Description> { description ->
                        Observable.fromCallable(Callable {
                            val listObjectsV2Request = ListObjectsV2Request()
                            listObjectsV2Request.setBucketName(description.bucket)
                            listObjectsV2Request.setPrefix(description.prefix)
                            amazonS3Client.listObjectsV2(listObjectsV2Request)
                        }).subscribeOn(Schedulers.io())
                            .subscribe(Consumer<ListObjectsV2Result> { result ->
                                    // Only JSON objects are checklist templates
                                    for (summary in result.objectSummaries) {
                                        val key = summary.key
                                        // takeLast(5) compares the final five characters, so
                                        // a/b.json passes. A key shorter than five characters is
                                        // returned whole, never equals .json, and is skipped.
                                        if (key.takeLast(5) != ".json") {
                                            continue
                                        }
                                        val target = try {
                                            getChecklistTemplateFile(key)
                                        } catch (e: IllegalArgumentException) {
                                            Log.e(logTag, "Skipping checklist template ${e.message}")
                                            continue
                                        }
                                        // An exception thrown in this loop, for example by
                                        // getObject, is routed by RxJava to the error consumer
                                        // below, so the remaining keys are not downloaded.
                                        val s3Object = s3Client.getObject(description.bucket, key)
                                        val s3ObjectInputStream = s3Object.objectContent
                                        FileUtils.copyInputStreamToFile(s3ObjectInputStream,
                                            target)
                                    }
                            },
                                Consumer<Throwable> {
                                    Log.e(logTag, "Error getDefaultChecklist ${it.message}")
                                })
                    },
                        Consumer<Throwable> {
                            Log.e(logTag, "Bucket has not a default checklists ${it.message}")
                        })
            },
                Consumer<Throwable> {
                    Log.e(logTag, "Error getDefaultChecklist when getAWSCredentials ${it.message}")
                })?.let { disposables.add(it) }
    }

    // Downloads the single platform profile template. The bucket is listed without a prefix, the
    // listing result is ignored, and only the fixed key is fetched.
    fun downloadDefaultProfileTemplate(amazonS3Client: AmazonS3Client){
        val actions = Actions.PLATFORM_PROFILE_TEMPLATE
        getAmazonS3Client(actions)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(Consumer<AmazonS3Client> { s3Client ->
                getDescriptionFor(actions)
                    .subscribeOn(Schedulers.io())?.subscribe(Consumer<S3Description> { description ->
                        Observable.fromCallable(Callable {
                            val listObjectsV2Request = ListObjectsV2Request()
                            listObjectsV2Request.setBucketName(description.bucket)
                            amazonS3Client.listObjectsV2(listObjectsV2Request)
                        }).subscribeOn(Schedulers.io())
                            .subscribe(Consumer<ListObjectsV2Result> {
                                val s3Object = s3Client.getObject(description.bucket,
                                    "platform-templates/profiles/Profile.json")
                                val s3ObjectInputStream = s3Object.objectContent
                                FileUtils.copyInputStreamToFile(s3ObjectInputStream,
                                    getProfileTemplateFile("platform-templates/profiles/Profile.json"))
                            },
                                Consumer<Throwable> {
                                    Log.e(logTag, "Error getDefaultProfileTemplate ${it.message}")
                                })
                    },
                        Consumer<Throwable> {
                            Log.e(logTag, "Bucket has not a default checklists ${it.message}")
                        })
            },
                Consumer<Throwable> {
                    Log.e(logTag, "Error getDefaultProfileTemplate when getAWSCredentials ${it.message}")
                })?.let { disposables.add(it) }
    }

    // Starts the tenant checklist download. TenantChecklistFetcher receives the newly built client
    // for downloads, and the passed client for listing.
    fun downloadTenantChecklist(amazonS3Client: AmazonS3Client) {
        val actions = Actions.TENANT_CHECKLIST_TEMPLATE
        getAmazonS3Client(actions)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(TenantChecklistFetcher(this, actions, amazonS3Client),
                Consumer<Throwable> {
                    Log.e(logTag, "Error getTenantChecklist when getAWSCredentials ${it.message}")
                })?.let { disposables.add(it) }
    }

    // Starts the tenant profile template download through TenantProfileFetcher, wired the same way
    // as downloadTenantChecklist.
    fun downloadTenantProfileTemplates(amazonS3Client: AmazonS3Client){
        val actions = Actions.TENANT_PROFILE_TEMPLATES
        getAmazonS3Client(actions)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(TenantProfileFetcher(this, actions, amazonS3Client),
                Consumer<Throwable> {
                    Log.e(logTag, "Error getTenantProfileTemplates when getAWSCredentials ${it.message}")
                })?.let { disposables.add(it) }
    }

    // Lists the tenant checklist prefix and copies every .json object into the user's checklist
    // template folder. Keys that would resolve outside that folder are logged and skipped.
    class TenantChecklistFetcher(private val worker:S3Worker,
                                 private val actions: Actions,
                                 private val amazonS3Client: AmazonS3Client):Consumer<AmazonS3Client>{
        override fun accept(s3Client: AmazonS3Client) {
            worker.getDescriptionFor(actions).subscribeOn(Schedulers.io())?.subscribe(
                Consumer<S3Description> { description ->
                    Observable.fromCallable(Callable {
                        val listObjectsV2Request = ListObjectsV2Request()
                        listObjectsV2Request.setBucketName(description.bucket)
                        listObjectsV2Request.setPrefix(description.prefix)
                        amazonS3Client.listObjectsV2(listObjectsV2Request)
                    }).subscribeOn(Schedulers.io())
                        .subscribe(Consumer<ListObjectsV2Result> { result ->
                            // Without tenant checklists the platform defaults are downloaded
                            if (result.objectSummaries.size == 0) {
                                worker.downloadDefaultChecklists(amazonS3Client)
                            }
                            // After a fallback to the defaults the listing is empty, so this loop
                            // does nothing.
                            for (summary in result.objectSummaries) {
                                val key = summary.key
                                if (key.takeLast(5) != ".json") {
                                    continue
                                }
                                val target = try {
                                    worker.getChecklistTemplateFile(key)
                                } catch (e: IllegalArgumentException) {
                                    Log.e(worker.logTag, "Skipping checklist template ${e.message}")
                                    continue
                                }
                                val s3Object = s3Client.getObject(description.bucket, key)
                                val s3ObjectInputStream = s3Object.objectContent
                                FileUtils.copyInputStreamToFile(s3ObjectInputStream,
                                    target)
                            }
                        }, Consumer<Throwable> {
                            Log.e(worker.logTag, "Error getTenantChecklist ${it.message}")
                        })
                },
                Consumer<Throwable> {
                    Log.e(worker.logTag, "Bucket has not a tenant checklists ${it.message}")
                })
        }
    }

    // Lists the tenant profile prefix and copies every object into the user's profile template
    // folder. Unlike the checklist fetcher, it applies no .json filter.
    class TenantProfileFetcher(private val worker:S3Worker,
                               private val actions: Actions,
                               private val amazonS3Client: AmazonS3Client):Consumer<AmazonS3Client>{
        override fun accept(s3Client: AmazonS3Client) {
            worker.getDescriptionFor(actions).subscribeOn(Schedulers.io())?.subscribe(
                Consumer<S3Description> { description ->
                    Observable.fromCallable(Callable {
                        val listObjectsV2Request = ListObjectsV2Request()
                        listObjectsV2Request.setBucketName(description.bucket)
                        listObjectsV2Request.setPrefix(description.prefix)
                        amazonS3Client.listObjectsV2(listObjectsV2Request)
                    }).subscribeOn(Schedulers.io())
                        .subscribe(Consumer<ListObjectsV2Result> { result ->
                            // Without tenant profile templates the platform default is downloaded
                            if (result.objectSummaries.size == 0) {
                                worker.downloadDefaultProfileTemplate(amazonS3Client)
                            }
                            for (summary in result.objectSummaries) {
                                val key = summary.key
                                val target = try {
                                    worker.getProfileTemplateFile(key)
                                } catch (e: IllegalArgumentException) {
                                    Log.e(worker.logTag, "Skipping profile template ${e.message}")
                                    continue
                                }
                                // As in the checklist fetcher, a failing getObject or copy ends
                                // the loop and is logged by the error consumer below.
                                val s3Object = s3Client.getObject(description.bucket, key)
                                val s3ObjectInputStream = s3Object.objectContent
                                FileUtils.copyInputStreamToFile(s3ObjectInputStream,
                                    target)
                            }
                        }, Consumer<Throwable> {
                            Log.e(worker.logTag, "Error getTenantProfileTemplates ${it.message}")
                        })
                },
                Consumer<Throwable> {
                    Log.e(worker.logTag, "Bucket has not a tenant checklists ${it.message}")
                })
        }
    }
}
