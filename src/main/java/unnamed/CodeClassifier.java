/*
 * Loads a code-classification model once and classifies snippets off the calling thread. train()
 * builds the classifier in the background on a single-thread executor, which loads training data
 * into the shared CodeClassifierModel.INSTANCE, and keeps the Future. getInstance() blocks on that
 * Future through isTrainingPending() and stores the result in the volatile instance. classify()
 * runs each snippet through the shared model on a new one-shot executor and returns a Future.
 * train() must be called before getInstance().
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class CodeClassifier {

  public static final String TAG = "CodeClassifier";

  public static volatile CodeClassifier instance;

  public CodeClassifier(Context appContext) {
    CodeClassifierModel.INSTANCE.loadTrainingData(appContext);
  }

  public static CodeClassifier getInstance(Context context) {
    // This is double-checked under a lock. If waiting for the training result fails twice, the
    // classifier is built directly on the calling thread, which loads the training data
    // synchronously.
    if (isTrainingPending()) {
      synchronized (CodeClassifierModel.class) {
        if (isTrainingPending()) {
          instance = new CodeClassifier(context);
        }
      }
    }
    return instance;
  }

  public Future<String> classify(String result) {
    ExecutorService executor = Executors.newSingleThreadExecutor();
    Future<String> classifyFuture = executor.submit(new ClassifyTask(result));
    // shutdown() still lets the submitted task run; the executor's thread ends once the task is
    // done.
    executor.shutdown();
    return classifyFuture;
  }

  /**
   * Turns true as soon as train() has stored its Future, even while training is still running.
   */
  public boolean isTrained(){
    return trainingTask != null;
  }

  public static class TrainTask implements Callable<CodeClassifier> {
    public Context appContext;
    public TrainTask(Context context) {
      this.appContext = context;
    }
    @Override
    public CodeClassifier call() {
      return new CodeClassifier(appContext);
    }
  }

  public static Future<CodeClassifier> trainingTask;
  public static void train(Context context) {
    // Throws once any classifier has been set, whether by training or by getInstance().
    if (instance != null) throw new IllegalStateException("Attempt to train code classifier twice.\nIt should be initialized once at start to make train asynchronously.");
    ExecutorService executor = Executors.newSingleThreadExecutor();
    Future<CodeClassifier> classifierFuture =  executor.submit(new TrainTask(context));
    trainingTask = classifierFuture;
  }

  // The training task is waited for if unfinished, and its classifier becomes the instance
  public static boolean isTrainingPending() {
    if (instance == null) {
      Future<CodeClassifier> future = trainingTask;
      // The task is waited on if unfinished, and its result becomes the instance.
      try {
        instance = future.get();
        return false;
      } catch (InterruptedException e) {
        e.printStackTrace();
        return true;
      } catch (ExecutionException e) {
        e.printStackTrace();
        return true;
      }
    }
    else return false;
  }

  public static class ClassifyTask implements Callable<String> {
    public String snippet;

    public ClassifyTask(String snippet) {
      this.snippet = snippet;
    }

    @Override
    public String call() {
      // All snippets go through the same model object, so separate classify calls share its state.
      return CodeClassifierModel.INSTANCE.classify(snippet);
    }
  }

}
