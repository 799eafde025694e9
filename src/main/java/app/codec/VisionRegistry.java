/*
 * Holds registry objects that differ only by an integer type, binds two hundred model classes to
 * their encoder singletons on a caller's EncoderBuilder, and acts as a Transform that returns its
 * input cast to byte[]. Three creation paths fix the type: the eager INSTANCE uses 1,
 * ensureInstance lazily fills the static instance field with 0, and the Context constructor, also
 * reached through create, uses 2. registerMappers reads each encoder's INSTANCE field. That loads
 * the encoder class and runs its static block on first access, so the first call also pays for the
 * class initialisation of every encoder it names.
 */
package app.codec;

import android.content.Context;

import encoding.EncoderBuilder;
import java.util.concurrent.atomic.AtomicLong;
import logging.TaggedLogger;
import transform.Transform;

public final class VisionRegistry implements Transform {
   /**
    * Fixed at construction; in this class only apply reads it, and there value 3 and every other
    * value take the same path.
    */
   public final int registryType;
   /**
    * Null until ensureInstance runs, which stores a type-0 object here; unrelated to INSTANCE and
    * to objects made by create.
    */
   public static VisionRegistry instance;
   /**
    * Created during VisionRegistry class initialisation with type 1, so it exists before
    * ensureInstance or create is ever called.
    */
   public static final VisionRegistry INSTANCE = new VisionRegistry(1);

   /**
    * Stores any int unchanged with no range check; this is how types 0 and 1 are produced, and 3
    * is reachable only through here.
    */
   public VisionRegistry(int type) {
      registryType = type;
   }

   /**
    * Always sets type 2 whatever context is passed, so objects built from different contexts
    * behave the same.
    */
   public VisionRegistry(Context context) {
      registryType = 2;
      // Objects created here are not kept.
      new AtomicLong(-1L);
      new TaggedLogger("mlkit:vision");
   }

   /**
    * Returns a new object on each call; nothing is cached, so repeated calls never yield the same
    * instance.
    */
   public static VisionRegistry create(Context context) {
      return new VisionRegistry(context);
   }

   /**
    * Synchronized on the VisionRegistry class, so concurrent first calls still create exactly one
    * type-0 object; after that every call finds instance set and returns without change.
    */
   public static synchronized void ensureInstance() {
      if (instance == null) {
         // Type 0 differs from the 1 held by INSTANCE, but apply treats both alike.
         instance = new VisionRegistry(0);
      }
   }

   /**
    * Makes ten generate calls for each of twenty groups, 200 in all, each pairing a class with the
    * encoder named after it plus Encoder, for example SessionEvent with SessionEventEncoder. Every
    * group lists Event, Info, Stats, Details, Summary, Record, Status, Params, Report and Metadata
    * in that order. The value generate returns is not used. If any call throws, the pairs already
    * made stay on the builder and the rest are skipped, so a partly filled builder is possible.
    */
   public void registerMappers(EncoderBuilder builder) {
      // Reading SessionEventEncoder.INSTANCE is an active use of that class, so its static
      // initialiser runs here if it has not run before; the same holds for every encoder on the
      // following lines.
      builder.generate(SessionEvent.class, SessionEventEncoder.INSTANCE);
      builder.generate(SessionInfo.class, SessionInfoEncoder.INSTANCE);
      builder.generate(SessionStats.class, SessionStatsEncoder.INSTANCE);
      builder.generate(SessionDetails.class, SessionDetailsEncoder.INSTANCE);
      builder.generate(SessionSummary.class, SessionSummaryEncoder.INSTANCE);
      builder.generate(SessionRecord.class, SessionRecordEncoder.INSTANCE);
      builder.generate(SessionStatus.class, SessionStatusEncoder.INSTANCE);
      builder.generate(SessionParams.class, SessionParamsEncoder.INSTANCE);
      builder.generate(SessionReport.class, SessionReportEncoder.INSTANCE);
      builder.generate(SessionMetadata.class, SessionMetadataEncoder.INSTANCE);
      // The Request group begins; lines run top to bottom, so on a first call the encoder classes
      // load in exactly this order.
      builder.generate(RequestEvent.class, RequestEventEncoder.INSTANCE);
      builder.generate(RequestInfo.class, RequestInfoEncoder.INSTANCE);
      builder.generate(RequestStats.class, RequestStatsEncoder.INSTANCE);
      builder.generate(RequestDetails.class, RequestDetailsEncoder.INSTANCE);
      builder.generate(RequestSummary.class, RequestSummaryEncoder.INSTANCE);
      builder.generate(RequestRecord.class, RequestRecordEncoder.INSTANCE);
      builder.generate(RequestStatus.class, RequestStatusEncoder.INSTANCE);
      builder.generate(RequestParams.class, RequestParamsEncoder.INSTANCE);
      builder.generate(RequestReport.class, RequestReportEncoder.INSTANCE);
      builder.generate(RequestMetadata.class, RequestMetadataEncoder.INSTANCE);
      builder.generate(ResponseEvent.class, ResponseEventEncoder.INSTANCE);
      // ResponseInfoEncoder's static chain is a single i_2.p on IndexedValue(1) passed straight to
      // i_2.x, with no i_2.h step, and its accept throws for any value.
      builder.generate(ResponseInfo.class, ResponseInfoEncoder.INSTANCE);
      builder.generate(ResponseStats.class, ResponseStatsEncoder.INSTANCE);
      builder.generate(ResponseDetails.class, ResponseDetailsEncoder.INSTANCE);
      // ResponseSummaryEncoder loads with a three-level chain, so three i_2.p calls and two i_2.h
      // calls run here on first access.
      builder.generate(ResponseSummary.class, ResponseSummaryEncoder.INSTANCE);
      // ResponseRecordEncoder's five-level chain runs five i_2.p and four i_2.h calls when its
      // class first loads.
      builder.generate(ResponseRecord.class, ResponseRecordEncoder.INSTANCE);
      builder.generate(ResponseStatus.class, ResponseStatusEncoder.INSTANCE);
      builder.generate(ResponseParams.class, ResponseParamsEncoder.INSTANCE);
      builder.generate(ResponseReport.class, ResponseReportEncoder.INSTANCE);
      builder.generate(ResponseMetadata.class, ResponseMetadataEncoder.INSTANCE);
      builder.generate(FrameEvent.class, FrameEventEncoder.INSTANCE);
      builder.generate(FrameInfo.class, FrameInfoEncoder.INSTANCE);
      builder.generate(FrameStats.class, FrameStatsEncoder.INSTANCE);
      builder.generate(FrameDetails.class, FrameDetailsEncoder.INSTANCE);
      builder.generate(FrameSummary.class, FrameSummaryEncoder.INSTANCE);
      builder.generate(FrameRecord.class, FrameRecordEncoder.INSTANCE);
      builder.generate(FrameStatus.class, FrameStatusEncoder.INSTANCE);
      builder.generate(FrameParams.class, FrameParamsEncoder.INSTANCE);
      builder.generate(FrameReport.class, FrameReportEncoder.INSTANCE);
      builder.generate(FrameMetadata.class, FrameMetadataEncoder.INSTANCE);
      builder.generate(ModelEvent.class, ModelEventEncoder.INSTANCE);
      builder.generate(ModelInfo.class, ModelInfoEncoder.INSTANCE);
      builder.generate(ModelStats.class, ModelStatsEncoder.INSTANCE);
      builder.generate(ModelDetails.class, ModelDetailsEncoder.INSTANCE);
      builder.generate(ModelSummary.class, ModelSummaryEncoder.INSTANCE);
      builder.generate(ModelRecord.class, ModelRecordEncoder.INSTANCE);
      builder.generate(ModelStatus.class, ModelStatusEncoder.INSTANCE);
      builder.generate(ModelParams.class, ModelParamsEncoder.INSTANCE);
      builder.generate(ModelReport.class, ModelReportEncoder.INSTANCE);
      builder.generate(ModelMetadata.class, ModelMetadataEncoder.INSTANCE);
      builder.generate(InputEvent.class, InputEventEncoder.INSTANCE);
      builder.generate(InputInfo.class, InputInfoEncoder.INSTANCE);
      builder.generate(InputStats.class, InputStatsEncoder.INSTANCE);
      builder.generate(InputDetails.class, InputDetailsEncoder.INSTANCE);
      builder.generate(InputSummary.class, InputSummaryEncoder.INSTANCE);
      builder.generate(InputRecord.class, InputRecordEncoder.INSTANCE);
      builder.generate(InputStatus.class, InputStatusEncoder.INSTANCE);
      builder.generate(InputParams.class, InputParamsEncoder.INSTANCE);
      builder.generate(InputReport.class, InputReportEncoder.INSTANCE);
      builder.generate(InputMetadata.class, InputMetadataEncoder.INSTANCE);
      builder.generate(OutputEvent.class, OutputEventEncoder.INSTANCE);
      builder.generate(OutputInfo.class, OutputInfoEncoder.INSTANCE);
      builder.generate(OutputStats.class, OutputStatsEncoder.INSTANCE);
      builder.generate(OutputDetails.class, OutputDetailsEncoder.INSTANCE);
      builder.generate(OutputSummary.class, OutputSummaryEncoder.INSTANCE);
      builder.generate(OutputRecord.class, OutputRecordEncoder.INSTANCE);
      builder.generate(OutputStatus.class, OutputStatusEncoder.INSTANCE);
      builder.generate(OutputParams.class, OutputParamsEncoder.INSTANCE);
      builder.generate(OutputReport.class, OutputReportEncoder.INSTANCE);
      builder.generate(OutputMetadata.class, OutputMetadataEncoder.INSTANCE);
      builder.generate(StageEvent.class, StageEventEncoder.INSTANCE);
      builder.generate(StageInfo.class, StageInfoEncoder.INSTANCE);
      builder.generate(StageStats.class, StageStatsEncoder.INSTANCE);
      builder.generate(StageDetails.class, StageDetailsEncoder.INSTANCE);
      builder.generate(StageSummary.class, StageSummaryEncoder.INSTANCE);
      builder.generate(StageRecord.class, StageRecordEncoder.INSTANCE);
      builder.generate(StageStatus.class, StageStatusEncoder.INSTANCE);
      builder.generate(StageParams.class, StageParamsEncoder.INSTANCE);
      builder.generate(StageReport.class, StageReportEncoder.INSTANCE);
      builder.generate(StageMetadata.class, StageMetadataEncoder.INSTANCE);
      builder.generate(TaskEvent.class, TaskEventEncoder.INSTANCE);
      builder.generate(TaskInfo.class, TaskInfoEncoder.INSTANCE);
      builder.generate(TaskStats.class, TaskStatsEncoder.INSTANCE);
      builder.generate(TaskDetails.class, TaskDetailsEncoder.INSTANCE);
      builder.generate(TaskSummary.class, TaskSummaryEncoder.INSTANCE);
      builder.generate(TaskRecord.class, TaskRecordEncoder.INSTANCE);
      builder.generate(TaskStatus.class, TaskStatusEncoder.INSTANCE);
      builder.generate(TaskParams.class, TaskParamsEncoder.INSTANCE);
      builder.generate(TaskReport.class, TaskReportEncoder.INSTANCE);
      builder.generate(TaskMetadata.class, TaskMetadataEncoder.INSTANCE);
      builder.generate(PipelineEvent.class, PipelineEventEncoder.INSTANCE);
      builder.generate(PipelineInfo.class, PipelineInfoEncoder.INSTANCE);
      builder.generate(PipelineStats.class, PipelineStatsEncoder.INSTANCE);
      builder.generate(PipelineDetails.class, PipelineDetailsEncoder.INSTANCE);
      builder.generate(PipelineSummary.class, PipelineSummaryEncoder.INSTANCE);
      // PipelineRecordEncoder adds a six-level chain: six i_2.p calls joined by i_2.h steps 2
      // through 6.
      builder.generate(PipelineRecord.class, PipelineRecordEncoder.INSTANCE);
      builder.generate(PipelineStatus.class, PipelineStatusEncoder.INSTANCE);
      builder.generate(PipelineParams.class, PipelineParamsEncoder.INSTANCE);
      builder.generate(PipelineReport.class, PipelineReportEncoder.INSTANCE);
      builder.generate(PipelineMetadata.class, PipelineMetadataEncoder.INSTANCE);
      builder.generate(OptionEvent.class, OptionEventEncoder.INSTANCE);
      builder.generate(OptionInfo.class, OptionInfoEncoder.INSTANCE);
      // OptionStatsEncoder, like ResponseInfoEncoder, runs a single i_2.p before i_2.x.
      builder.generate(OptionStats.class, OptionStatsEncoder.INSTANCE);
      builder.generate(OptionDetails.class, OptionDetailsEncoder.INSTANCE);
      builder.generate(OptionSummary.class, OptionSummaryEncoder.INSTANCE);
      builder.generate(OptionRecord.class, OptionRecordEncoder.INSTANCE);
      builder.generate(OptionStatus.class, OptionStatusEncoder.INSTANCE);
      builder.generate(OptionParams.class, OptionParamsEncoder.INSTANCE);
      // OptionReportEncoder's two-level chain is i_2.p on IndexedValue(1), then i_2.h with 2, then
      // an outer i_2.p.
      builder.generate(OptionReport.class, OptionReportEncoder.INSTANCE);
      builder.generate(OptionMetadata.class, OptionMetadataEncoder.INSTANCE);
      builder.generate(MetricEvent.class, MetricEventEncoder.INSTANCE);
      builder.generate(MetricInfo.class, MetricInfoEncoder.INSTANCE);
      builder.generate(MetricStats.class, MetricStatsEncoder.INSTANCE);
      builder.generate(MetricDetails.class, MetricDetailsEncoder.INSTANCE);
      builder.generate(MetricSummary.class, MetricSummaryEncoder.INSTANCE);
      builder.generate(MetricRecord.class, MetricRecordEncoder.INSTANCE);
      builder.generate(MetricStatus.class, MetricStatusEncoder.INSTANCE);
      builder.generate(MetricParams.class, MetricParamsEncoder.INSTANCE);
      builder.generate(MetricReport.class, MetricReportEncoder.INSTANCE);
      builder.generate(MetricMetadata.class, MetricMetadataEncoder.INSTANCE);
      builder.generate(TimerEvent.class, TimerEventEncoder.INSTANCE);
      builder.generate(TimerInfo.class, TimerInfoEncoder.INSTANCE);
      builder.generate(TimerStats.class, TimerStatsEncoder.INSTANCE);
      // TimerDetailsEncoder loads with a four-level chain, four i_2.p calls with i_2.h steps 2, 3
      // and 4.
      builder.generate(TimerDetails.class, TimerDetailsEncoder.INSTANCE);
      builder.generate(TimerSummary.class, TimerSummaryEncoder.INSTANCE);
      builder.generate(TimerRecord.class, TimerRecordEncoder.INSTANCE);
      builder.generate(TimerStatus.class, TimerStatusEncoder.INSTANCE);
      builder.generate(TimerParams.class, TimerParamsEncoder.INSTANCE);
      builder.generate(TimerReport.class, TimerReportEncoder.INSTANCE);
      builder.generate(TimerMetadata.class, TimerMetadataEncoder.INSTANCE);
      builder.generate(SampleEvent.class, SampleEventEncoder.INSTANCE);
      builder.generate(SampleInfo.class, SampleInfoEncoder.INSTANCE);
      builder.generate(SampleStats.class, SampleStatsEncoder.INSTANCE);
      builder.generate(SampleDetails.class, SampleDetailsEncoder.INSTANCE);
      builder.generate(SampleSummary.class, SampleSummaryEncoder.INSTANCE);
      builder.generate(SampleRecord.class, SampleRecordEncoder.INSTANCE);
      builder.generate(SampleStatus.class, SampleStatusEncoder.INSTANCE);
      builder.generate(SampleParams.class, SampleParamsEncoder.INSTANCE);
      builder.generate(SampleReport.class, SampleReportEncoder.INSTANCE);
      builder.generate(SampleMetadata.class, SampleMetadataEncoder.INSTANCE);
      // BufferEventEncoder runs three i_2.p calls here on first load; its accept throws whatever
      // l0_2.a returns.
      builder.generate(BufferEvent.class, BufferEventEncoder.INSTANCE);
      builder.generate(BufferInfo.class, BufferInfoEncoder.INSTANCE);
      // BufferStatsEncoder and BufferMetadataEncoder, below, each run a two-level chain.
      builder.generate(BufferStats.class, BufferStatsEncoder.INSTANCE);
      builder.generate(BufferDetails.class, BufferDetailsEncoder.INSTANCE);
      builder.generate(BufferSummary.class, BufferSummaryEncoder.INSTANCE);
      builder.generate(BufferRecord.class, BufferRecordEncoder.INSTANCE);
      builder.generate(BufferStatus.class, BufferStatusEncoder.INSTANCE);
      builder.generate(BufferParams.class, BufferParamsEncoder.INSTANCE);
      builder.generate(BufferReport.class, BufferReportEncoder.INSTANCE);
      // BufferMetadataEncoder's static block runs after its INSTANCE is assigned, because static
      // initialisers run in textual order.
      builder.generate(BufferMetadata.class, BufferMetadataEncoder.INSTANCE);
      builder.generate(ResourceEvent.class, ResourceEventEncoder.INSTANCE);
      builder.generate(ResourceInfo.class, ResourceInfoEncoder.INSTANCE);
      builder.generate(ResourceStats.class, ResourceStatsEncoder.INSTANCE);
      builder.generate(ResourceDetails.class, ResourceDetailsEncoder.INSTANCE);
      builder.generate(ResourceSummary.class, ResourceSummaryEncoder.INSTANCE);
      builder.generate(ResourceRecord.class, ResourceRecordEncoder.INSTANCE);
      builder.generate(ResourceStatus.class, ResourceStatusEncoder.INSTANCE);
      builder.generate(ResourceParams.class, ResourceParamsEncoder.INSTANCE);
      builder.generate(ResourceReport.class, ResourceReportEncoder.INSTANCE);
      builder.generate(ResourceMetadata.class, ResourceMetadataEncoder.INSTANCE);
      builder.generate(ClientEvent.class, ClientEventEncoder.INSTANCE);
      builder.generate(ClientInfo.class, ClientInfoEncoder.INSTANCE);
      builder.generate(ClientStats.class, ClientStatsEncoder.INSTANCE);
      // ClientDetailsEncoder also runs a two-level chain when first loaded.
      builder.generate(ClientDetails.class, ClientDetailsEncoder.INSTANCE);
      builder.generate(ClientSummary.class, ClientSummaryEncoder.INSTANCE);
      builder.generate(ClientRecord.class, ClientRecordEncoder.INSTANCE);
      builder.generate(ClientStatus.class, ClientStatusEncoder.INSTANCE);
      builder.generate(ClientParams.class, ClientParamsEncoder.INSTANCE);
      builder.generate(ClientReport.class, ClientReportEncoder.INSTANCE);
      builder.generate(ClientMetadata.class, ClientMetadataEncoder.INSTANCE);
      builder.generate(DeviceEvent.class, DeviceEventEncoder.INSTANCE);
      builder.generate(DeviceInfo.class, DeviceInfoEncoder.INSTANCE);
      builder.generate(DeviceStats.class, DeviceStatsEncoder.INSTANCE);
      builder.generate(DeviceDetails.class, DeviceDetailsEncoder.INSTANCE);
      builder.generate(DeviceSummary.class, DeviceSummaryEncoder.INSTANCE);
      builder.generate(DeviceRecord.class, DeviceRecordEncoder.INSTANCE);
      builder.generate(DeviceStatus.class, DeviceStatusEncoder.INSTANCE);
      builder.generate(DeviceParams.class, DeviceParamsEncoder.INSTANCE);
      builder.generate(DeviceReport.class, DeviceReportEncoder.INSTANCE);
      builder.generate(DeviceMetadata.class, DeviceMetadataEncoder.INSTANCE);
      builder.generate(FeatureEvent.class, FeatureEventEncoder.INSTANCE);
      builder.generate(FeatureInfo.class, FeatureInfoEncoder.INSTANCE);
      builder.generate(FeatureStats.class, FeatureStatsEncoder.INSTANCE);
      builder.generate(FeatureDetails.class, FeatureDetailsEncoder.INSTANCE);
      builder.generate(FeatureSummary.class, FeatureSummaryEncoder.INSTANCE);
      builder.generate(FeatureRecord.class, FeatureRecordEncoder.INSTANCE);
      builder.generate(FeatureStatus.class, FeatureStatusEncoder.INSTANCE);
      builder.generate(FeatureParams.class, FeatureParamsEncoder.INSTANCE);
      builder.generate(FeatureReport.class, FeatureReportEncoder.INSTANCE);
      builder.generate(FeatureMetadata.class, FeatureMetadataEncoder.INSTANCE);
      builder.generate(ModuleEvent.class, ModuleEventEncoder.INSTANCE);
      builder.generate(ModuleInfo.class, ModuleInfoEncoder.INSTANCE);
      builder.generate(ModuleStats.class, ModuleStatsEncoder.INSTANCE);
      // ModuleDetailsEncoder and ModuleSummaryEncoder, next, run chains of three and five levels.
      builder.generate(ModuleDetails.class, ModuleDetailsEncoder.INSTANCE);
      builder.generate(ModuleSummary.class, ModuleSummaryEncoder.INSTANCE);
      builder.generate(ModuleRecord.class, ModuleRecordEncoder.INSTANCE);
      builder.generate(ModuleStatus.class, ModuleStatusEncoder.INSTANCE);
      builder.generate(ModuleParams.class, ModuleParamsEncoder.INSTANCE);
      builder.generate(ModuleReport.class, ModuleReportEncoder.INSTANCE);
      // ModuleMetadataEncoder is the last pair and carries an eleven-level chain, eleven i_2.p
      // calls and ten i_2.h calls, the most work of any encoder loaded here.
      builder.generate(ModuleMetadata.class, ModuleMetadataEncoder.INSTANCE);
   }

   /**
    * Returns the same reference it receives; a cast never copies, so the caller and whoever passed
    * the array in share it.
    */
   @Override
   public Object apply(Object source) {
      // Every type hands the value on as a byte array.
      switch(registryType) {
      // Both branches do the same cast, so type 3 behaves like 0, 1 and 2; a non-array argument
      // fails with ClassCastException and null comes back as null.
      case 3:
         return (byte[]) source;
      default:
         return (byte[]) source;
      }
   }
}
